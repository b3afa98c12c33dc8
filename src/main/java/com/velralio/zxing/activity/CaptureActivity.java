/*
 * Runs a camera barcode scanner that decodes QR and Data Matrix codes and routes the decoded text.
 * Two conditions must both hold before the camera opens: the preview surface exists (hasSurface,
 * set in surfaceCreated) and the camera permission is held. onResume, surfaceCreated and
 * onPermissionsGranted therefore all go through checkCameraPermission, which opens the driver and
 * creates the CaptureActivityHandler. Decoded text arrives in handleDecode; app-route schemes are
 * dispatched at once, and any other text triggers a getAppConfig request whose comma-separated
 * host whitelist decides, in handleTaskResult, between the in-app QR jump and ScanContentActivity.
 * onPause undoes the setup in order: torch off, handler quit, camera closed.
 */
package com.velralio.zxing.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.zxing.camera.BeepManager;
import com.velralio.zxing.camera.CameraManager;
import com.velralio.zxing.decode.CaptureActivityHandler;
import com.velralio.zxing.decode.FinishListener;
import com.velralio.zxing.decode.InactivityTimer;
import com.velralio.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码主界面
 */
@NBSInstrumented
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, ElongPermissions.PermissionCallbacks {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Only these metadata kinds are collected into the text built in handleDecode; any other
     * metadata in a result is skipped.
     */
    private static final Collection<ResultMetadataType> metadataTypes = EnumSet.of(
            ResultMetadataType.ISSUE_NUMBER,
            ResultMetadataType.SUGGESTED_PRICE,
            ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Static, so the last decoded text is still available after the async config request returns,
     * when the whitelist check, the jump and ScanContentActivity read it.
     */
    private static String scanResult;
    private ImageView helpView;
    private ImageView backView;
    private ImageView flashView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Kept here because toggleFlash sends the inverse of this value to the torch; onPause turns
     * the torch off and resets this to false together.
     */
    private boolean flashOn = false;
    /**
     * Lets the permission prompt appear once; any later check that still lacks the permission goes
     * back instead of asking again.
     */
    private boolean firstPermissionRequest = true;

    /**
     * Shown when opening the camera throws a RuntimeException; the same FinishListener handles
     * both the OK button and cancelling the dialog.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * With the permission held, opens the camera on the holder saved in onResume. Without it, the
     * first call asks with request code 100 and any later call goes back, for example when
     * onResume runs again after the user declined.
     */
    private void checkCameraPermission() {
        if (!ElongPermissions.hasPermissions(this, new String[]{android.Manifest.permission.CAMERA})) {
            if (firstPermissionRequest) {
                firstPermissionRequest = false;
                ElongPermissions.requestPermissions2(this,
                        "允许" + AppInfoUtil.getAppLabelFromApp() + "拍摄照片和录制视频吗？", 100, android.Manifest.permission.CAMERA);
            } else {
                back();
            }
        } else {
            initCamera2(surfaceHolder);
        }
    }

    /**
     * hasSurface starts false, so the camera waits for surfaceCreated; CameraManager gets the
     * Application object rather than the activity.
     */
    private void initManagers() {
        Application application = getApplication();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        cameraManager = new CameraManager(application);
    }

    private void initViews() {
        helpView = (ImageView) findViewById(R.id.iv_scan_help);
        helpView.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.iv_scan_back);
        backView.setOnClickListener(this);
        flashView = (ImageView) findViewById(R.id.iv_scan_flash);
        flashView.setOnClickListener(this);
        // The flash button is only ever made visible here; its starting visibility comes from the
        // layout.
        if (cameraManager.isFlashSupported()) {
            flashView.setVisibility(View.VISIBLE);
        }
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Before API 11 the preview surface has to be declared as push-buffers for camera preview
        // to draw into it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Passes the raw scanned text to ScanContentActivity under the "url" key; used when the
     * result's host is not whitelisted or no whitelist came back.
     */
    private void startScanContentActivity() {
        Intent intent = new Intent(getApplicationContext(), ScanContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", scanResult);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Limits decoding to QR and Data Matrix. It runs in onResume before the camera opens, so
     * decodeFormats is ready when initCamera2 gives it to a new handler; an existing handler is
     * updated in place.
     */
    private void setupDecoder() {
        decodeFormats = new Vector<BarcodeFormat>(2);
        decodeFormats.clear();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        if (captureHandler != null) {
            captureHandler.setDecodeFormats(decodeFormats);
        }
        viewfinderView.refreshDrawableState();
        viewfinderView.refreshDrawableState();
    }

    /**
     * Asks the config service for the value stored under this app's key; the reply comes back to
     * handleTaskResult with request id 10. If building the parameters throws, the error is only
     * logged and no request is sent.
     */
    private void requestAppConfig() {
        try {
            JSONObject jo = JSONInterfaceManager.getGetRequestParams();
            jo.put("AppKey", getString(R.string.android_daoliuurl));
            addAsyncTask(JSONAsyncTask.execute(this,
                    10,
                    AppConstants.mtoolsUrl,
                    "getAppConfig",
                    jo, this, 0, 0));
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
        }
    }

    /**
     * Initializes the camera and creates the handler to begin previewing.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        // checkCameraPermission passes the field set in onResume, so a null here means the camera
        // was requested before onResume had run.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Stops a second open when both the surface callback and a permission callback reach this
        // point.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Open failures are reported (a toast for I/O errors, the finishing dialog for runtime
        // errors) and are not rethrown, so execution continues to the handler step.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            Utils.showToast(this, getString(R.string.scan_camera), true);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
        // Built once per resume cycle; onPause quits it and sets it to null, so the next open
        // creates a new one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
        }
    }

    private boolean matchesWhitelist(String appConfigValue) {
        if (StringUtils.isBlankString(CaptureActivity.scanResult)) {
            return false;
        }

        String host = Uri.parse(CaptureActivity.scanResult.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lower-cased with a fixed locale so the comparison does not change with the device
        // language.
        host = host.toLowerCase(Locale.US);

        String[] splits = appConfigValue.split(",");

        for (int i = 0; i < splits.length; i++) {
            String domain = whitelistHost(splits[i]);
            if (!TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }

        return false;
    }

    private static String whitelistHost(String entry) {
        String value = entry.trim();
        if (value.contains("://")) {
            value = Uri.parse(value).getHost();
            if (value == null) {
                return null;
            }
        } else {
            int end = value.indexOf('/');
            if (end >= 0) {
                value = value.substring(0, end);
            }
        }
        while (value.startsWith(".")) {
            value = value.substring(1);
        }
        return value.toLowerCase(Locale.US);
    }

    private void jumpToQrCode(String scanResult) {
        if (!TextUtils.isEmpty(scanResult)) {
            QrCodeJump.handleQrCodeUrl(this, scanResult, false);
        }
    }

    // -------------------------- public method

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Does nothing until initManagers has created the camera manager.
     */
    public void toggleFlash() {
        if (cameraManager != null) {
            cameraManager.setTorch(!flashOn);
            flashOn = !flashOn;
        }
    }

    /**
     * Managers have to exist before initViews, which asks cameraManager whether a flash is
     * supported.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_activity_qrscan);

        initManagers();
        initViews();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int vId = v.getId();

        // Help opens ScanHelpActivity, back finishes the activity and flash toggles the torch;
        // super.onClick runs for every id.
        if (vId == R.id.iv_scan_help) {
            startActivity(new Intent(getApplicationContext(), ScanHelpActivity.class));
        } else if (vId == R.id.iv_scan_back) {
            finish();
        } else if (vId == R.id.iv_scan_flash) {
            toggleFlash();
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Releases the timer and beep resources that initManagers created.
        inactivityTimer.shutdown();
        beepManager.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The torch is switched off while the camera is still open, and the handler is quit before
        // the driver it was built on is closed. Any exception is logged so that super.onPause
        // still runs.
        try {
            if (cameraManager != null) {
                cameraManager.setTorch(false);
                flashOn = false;
            }
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
                captureHandler = null;
            }
            if (inactivityTimer != null) {
                inactivityTimer.onPause();
            }
            if (cameraManager != null) {
                cameraManager.closeDriver();
            }
            // Without a surface, the callback added in onResume is removed. When a surface exists
            // the callback stays registered, so surfaceDestroyed can still clear hasSurface.
            if (!hasSurface) {
                SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                surfaceHolder.removeCallback(this);
            }
        } catch (Exception e) {
            LogWriter.logError(TAG, "", e);
        }
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms != null && perms.size() == 0) {
            back();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Re-checks only once the surface exists; otherwise surfaceCreated will make the check.
        if (hasSurface) {
            checkCameraPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the platform result to the permissions helper with this activity as its
        // PermissionCallbacks receiver.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CaptureActivity.class.getName());
        super.onResume();
        inactivityTimer.onActivity();

        // The viewfinder and decoder are set up on every resume, before the camera can open. With
        // an existing surface the camera starts now; otherwise the activity waits for
        // surfaceCreated.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        surfaceHolder = surfaceView.getHolder();
        setupDecoder();

        if (hasSurface) {
            checkCameraPermission();
        } else {
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // A null holder is only logged. The hasSurface guard prevents a second open if the
        // callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            checkCameraPermission();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //nothing to do!
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A barcode has been found: beep and handle its text.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   The decoded camera image, if any.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // barcode is non-null only for a live camera frame, so the beep plays only then. Values of
        // the selected metadata kinds are joined with newlines, and the trailing newline is
        // trimmed.
        inactivityTimer.onActivity();
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
        }

        Map<ResultMetadataType, ?> metadata = rawResult.getResultMetadata();
        StringBuilder metadataText = new StringBuilder(20);
        if (metadata != null) {
            for (Map.Entry<ResultMetadataType, ?> entry : metadata.entrySet()) {
                if (metadataTypes.contains(entry.getKey())) {
                    metadataText.append(entry.getValue()).append('\n');
                }
            }
            if (metadataText.length() > 0) {
                metadataText.setLength(metadataText.length() - 1);
            }
        }

        // Stored in the static field because handleTaskResult reads it after the async request
        // returns.
        scanResult = rawResult.getText();
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }

        //页面级的二维码协议
        if (scanResult.startsWith("app://jump.app/") || scanResult.startsWith("elong://jump.app/")) {
            // Page-level jump links are routed inside the app without the whitelist check, and the
            // scanner stays open.
            RouteCenter.routeUrl(this, scanResult.trim());
        } else if (scanResult.startsWith("tctclient://")) {
            // The external scheme is parsed only to log its parts; it is then handed to the outer
            // router and the scanner finishes.
            URI uri = URI.create(scanResult);

            LogUtil.logError(TAG, "project = " + uri.getProject() + ",module = " + uri.getModule() + ",bundle = " + uri.getBundle().toString());
            URLBridge.createOuterRouter(scanResult).start(this);
            finish();
        } else {
            // 去检测是否在白名单中
            requestAppConfig();
        }
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object result) {
        // Request id 10 is the config lookup from requestAppConfig. On a usable reply the text
        // goes to the jump or to ScanContentActivity, then the activity finishes with result code
        // 30; the result extras hold a flag and QrCodeJump's validity check for the text. If the
        // helper reports an error, a network dialog appears and its button finishes the activity.
        if (10 == task.getRequestId()) {
            JSONObject jo = (JSONObject) result;
            if (!jo.getBooleanValue("jsonHelperError")) {
                String appValue = jo.getString("AppValue");
                boolean isValidate;
                // A blank or missing AppValue counts as no match, so the text goes to
                // ScanContentActivity.
                if (!StringUtils.isBlankString(appValue) &&
                        matchesWhitelist(appValue)) {
                    jumpToQrCode(CaptureActivity.scanResult);
                } else {
                    startScanContentActivity();
                }
                Intent intent = new Intent();
                if (!StringUtils.isBlankString(scanResult)) {
                    intent.putExtra("isElong", true);
                    isValidate = QrCodeJump.isQrCodeInvalid(scanResult);
                    intent.putExtra("isValidate", isValidate);
                }
                this.setResult(30, intent);
                finish();
            } else {
                Utils.showInfo(this, null, getString(R.string.network_unavailable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CaptureActivity.this.finish();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CaptureActivity.class.getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CaptureActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CaptureActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CaptureActivity.class.getName());
        super.onStop();
    }
}
