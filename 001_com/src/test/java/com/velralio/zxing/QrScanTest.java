package com.velralio.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceView;

import com.dp.android.elong.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velralio.zxing.activity.CaptureActivity;
import com.velralio.zxing.activity.ScanContentActivity;
import com.velralio.zxing.camera.CameraManager;

import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.ReplacementServer;

/**
 * The QR scanner decodes a camera frame, asks the app config for the hosts it may follow, and shows a code
 * whose host is not listed as plain content, returning result 30 to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void unlistedHostIsShownAsContent() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            BaseAppInfoUtil.setGuest(false);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

            CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
            Field cameraField = CameraManager.class.getDeclaredField("camera");
            cameraField.setAccessible(true);
            Camera camera = (Camera) cameraField.get(activity.getCameraManager());
            Camera.Size size = camera.getParameters().getPreviewSize();
            String scanned = "https://other.example.org/page?id=7";
            shadowOf(camera).invokePreviewCallback(frameShowing(scanned, size.width, size.height));

            Intent next = null;
            long end = System.currentTimeMillis() + 15000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertNotNull(next);
            assertEquals(ScanContentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(scanned, next.getStringExtra("url"));
            assertEquals(30, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
