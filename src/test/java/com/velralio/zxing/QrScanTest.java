package com.velralio.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.zxing.activity.CaptureActivity;
import com.velralio.zxing.activity.QrcodeHotelPayActivity;
import com.velralio.zxing.activity.QrcodeWebLoginActivity;
import com.velralio.zxing.activity.ScanContentActivity;
import com.velralio.zxing.activity.ScanHelpActivity;
import com.velralio.zxing.camera.CameraManager;

import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * The QR scanner decodes a camera frame and asks the app config for the hosts it may follow: a code whose host is
 * not listed is shown as plain content; a listed one goes through QrCodeJump to the web login, hotel details or
 * hotel order payment its "r" parameter names. The help button opens the scan help.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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

    /** Opens the scanner on a connected device with a camera. */
    private static CaptureActivity scanner() {
        ELongOkHttp.getInstance().resumeRetries();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        return Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    /** Shows the code to the scanner's camera and returns the page the scanner opens for it. */
    private static Intent scan(CaptureActivity activity, String text) throws Exception {
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(activity.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
        return next(activity);
    }

    private static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; server got " + server.requests(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs 李雷 in as a login answer stores him; returns his card number. */
    private static String login() {
        JSONObject user = server.store().user("13800000001");
        JSONObject answer = new JSONObject();
        answer.put("enUid", user.getString("cardNo"));
        answer.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
        return user.getString("cardNo");
    }

    @Test
    public void unlistedHostIsShownAsContent() throws Exception {
        CaptureActivity activity = scanner();
        String scanned = "https://other.example.org/page?id=7";
        Intent next = scan(activity, scanned);
        assertEquals(ScanContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(scanned, next.getStringExtra("url"));
        assertEquals(30, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLoginCodeConfirmsTheWebSessionForTheUser() throws Exception {
        String cardNo = login();
        Intent confirm = scan(scanner(), "https://m.example/qr?r=0301,ws-77");
        assertEquals(QrcodeWebLoginActivity.class.getName(), confirm.getComponent().getClassName());
        Intent pcLogin = next(Robolectric.buildActivity(QrcodeWebLoginActivity.class, confirm).setup().get());
        assertEquals(cardNo, server.store().state("webLogins").get("ws-77"));
        assertEquals("myelong_pclogin", pcLogin.getStringExtra("url"));
        assertEquals("ws-77", ((Map<?, ?>) pcLogin.getSerializableExtra("url_param")).get("webSessionId"));
    }

    @Test
    public void signedOutUserConfirmsTheWebSessionAfterLoggingIn() throws Exception {
        User.getInstance().logout();
        QrcodeWebLoginActivity page = Robolectric.buildActivity(QrcodeWebLoginActivity.class,
                scan(scanner(), "https://m.example/qr?r=0301,ws-78")).setup().get();
        Intent toLogin = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).getNextStartedActivity();
        String cardNo = login();
        shadowOf(page).receiveResult(toLogin, Activity.RESULT_OK, null);
        Intent pcLogin = next(page);
        assertEquals(cardNo, server.store().state("webLogins").get("ws-78"));
        assertEquals("myelong_pclogin", pcLogin.getStringExtra("url"));
    }

    @Test
    public void hotelCodeOpensTheHotelsDetailsForItsDates() throws Exception {
        LocalDate in = LocalDate.now().plusDays(3);
        Intent intent = scan(scanner(), "https://m.example/qr?r=0101," + in + "," + in.plusDays(2) + ",10101001");
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
        await(() -> details.getDetailsResponse() != null);
        assertEquals("北京国贸桔子酒店", details.getDetailsResponse().getName());
        assertEquals(in.getDayOfMonth(), details.getRequestParam().CheckInDate.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void orderPayCodeOpensTheCounterWithTheServersAmount() throws Exception {
        login();
        Intent intent = scan(scanner(), "https://m.example/qr?r=0103,900001");
        assertEquals(QrcodeHotelPayActivity.class.getName(), intent.getComponent().getClassName());
        Intent counter = next(Robolectric.buildActivity(QrcodeHotelPayActivity.class, intent).setup().get());
        assertEquals("900001", counter.getStringExtra("orderId"));
        assertEquals(server.store().order(900001L).getDoubleValue("totalPrice"), counter.getDoubleExtra("totalPrice", 0), 0.001);
    }

    @Test
    public void orderCodeOpensTheOrderInThisApp() throws Exception {
        login();
        Intent intent = scan(scanner(), "https://m.example/qr?r=0104,900001");
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getComponent().getPackageName());
        assertEquals("900001", intent.getStringExtra("hotelorderid"));
    }

    @Test
    public void helpButtonOpensTheScanHelp() throws Exception {
        CaptureActivity activity = scanner();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View helpButton = activity.findViewById(R.id.iv_scan_help);
        assertTrue("help shows with a size", helpButton.isShown() && helpButton.getWidth() > 0 && helpButton.getHeight() > 0);
        assertEquals("扫码帮助", helpButton.getContentDescription());
        helpButton.performClick();
        Intent help = next(activity);
        assertEquals(ScanHelpActivity.class.getName(), help.getComponent().getClassName());
        ScanHelpActivity page = Robolectric.buildActivity(ScanHelpActivity.class, help).setup().get();
        assertEquals(page.getString(R.string.scan_help_title), ((TextView) page.findViewById(R.id.common_head_title)).getText().toString());
    }
}
