/*
 * Runs a document-scanning screen with two steps: a live camera preview behind a mask frame, and a
 * crop step for an image picked from the gallery. The scanType extra or a tab choice sets
 * scanType, which picks both the mask shape and the upload endpoint. A shutter press, a picture
 * from the camera view's auto callback, or a confirmed crop each ends with a bitmap written as
 * JPEG to outputFile on the camera thread pool and then uploaded. A successful upload returns the
 * JSON text and scanType to the caller and closes the screen; a failure shows a toast and returns
 * to the preview. onCreate must run init, which looks up the views before listeners and data are
 * bound, because every later method reads those view fields.
 */
package com.velralio.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.ocr.camera.CameraThreadPool;
import com.velralio.ocr.camera.CameraView;
import com.velralio.ocr.camera.MaskView;
import com.velralio.ocr.camera.OCRCameraLayout;
import com.velralio.ocr.crop.CropView;
import com.velralio.ocr.crop.FrameOverlayView;
import com.velralio.myelong.entity.TabEntity;
import com.velralio.ocr.util.OcrConstants;
import com.velralio.ocr.util.OcrFileUtil;
import com.velralio.myelong.utils.ScanImageUploader;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件扫描主页
 */
@NBSInstrumented
public class CertificateScanActivity extends FragmentActivity
        implements ElongPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * View references filled in by initViews; they stay null until init runs inside onCreate.
     */
    OCRCameraLayout takePictureContainer, cropContainer;
    ImageView lightButton, takePhotoButton;
    CameraView cameraView;
    ImageView displayImageView;
    CropView cropView;
    CommonTabLayout tabLayout;
    FrameOverlayView overlayView;
    MaskView maskView;

    /**
     * Target of every saved JPEG and the file the upload reads; it comes from the outputFilePath
     * extra or a default path from OcrFileUtil.
     */
    private File outputFile;
    /**
     * 0 means ID card (mask type 1), 1 passport (mask type 2), 2 bank card (mask type 3); the tabs
     * only ever set 0 or 1.
     */
    private int scanType;
    /**
     * True between create/start and stop/finish; showLoading only shows the dialog while it is
     * set, so no dialog is raised on a stopped screen.
     */
    private boolean started;

    private HttpLoadingDialog loadingDialog;
    /**
     * Created on the main thread with the activity and used to bring camera-thread results back to
     * the UI.
     */
    private Handler handler = new Handler();

    /**
     * Order matters: setupTabs maps position 0 to scanType 0 and position 1 to scanType 1.
     */
    private String[] tabTitles = {"身份证", "护照"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private View.OnClickListener lightToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only mode 0 counts as off; any other mode is switched back to 0.
            if (cameraView.getCameraControl().getFlashMode() == 0) {
                cameraView.getCameraControl().setFlashMode(1);
            } else {
                cameraView.getCameraControl().setFlashMode(0);
            }
            updateLightIcon();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private View.OnClickListener takePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Taps within 700 ms of the last accepted tap are dropped, so a double tap does not
            // start two captures.
            if (isWindowLocked()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (hasCameraPermission()) {
                cameraView.takePicture(outputFile, displayCallback);
            } else {
                // Request code 4097 is answered in onPermissionsGranted by refreshing the camera
                // control, not by retaking the picture, so the user taps again.
                ElongPermissions.requestPermissions(CertificateScanActivity.this, getString(R.string.ocr_request_permission_camera), 4097, new String[]{"android.permission.CAMERA"});
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * Handles pictures from the camera view's auto callback: it writes them straight to outputFile
     * and uploads, with no display or crop step.
     */
    private CameraView.OnTakePictureCallback autoSaveCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        // The bitmap is recycled once compressed, so nothing may use it after this
                        // line.
                        bitmap.recycle();
                        fos.close();
                        //上传扫描的图片
                        uploadScanImage();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Shows the shutter picture on the main thread; showCapturedResult then saves that same
     * displayed bitmap through saveDisplayImage.
     */
    private CameraView.OnTakePictureCallback displayCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    displayImageView.setImageBitmap(bitmap);
                    showCapturedResult();
                }
            });
        }
    };
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Clearing the crop source first keeps an old picked image from showing on the next
            // crop step.
            cropView.setFilePath(null);
            showPreviewStep();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Rect r;
            // applyMaskType always sets the mask to 1, 2 or 3, so the mask frame is the rectangle
            // normally used; the overlay frame covers any other mask type.
            switch (maskView.getMaskType()) {
                case 1:
                case 2:
                case 3: {
                    r = maskView.getFrameRect();
                    break;
                }
                default: {
                    r = overlayView.getFrameRect();
                    break;
                }
            }

            Bitmap b = cropView.crop(r);
            // The crop goes into displayImageView because saveDisplayImage reads its bitmap from
            // that view.
            displayImageView.setImageBitmap(b);
            pausePreviewAndSave();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public CertificateScanActivity() {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveDisplayImage();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                displayImageView.setImageBitmap(null);
                showPreviewStep();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    /**
     * Stops the preview before saving, so the camera is paused while the upload runs, and syncs
     * the flash icon with the mode the camera control now reports.
     */
    private void pausePreviewAndSave() {
        cameraView.getCameraControl().pause();
        updateLightIcon();
        saveDisplayImage();
    }

    /**
     * Called from onDestroy to stop the pool that runs saves.
     */
    private void shutdownCameraThreads() {
        CameraThreadPool.shutdown();
    }

    /**
     * Compresses the bitmap held by displayImageView at quality 100 into outputFile on a pool
     * thread, then uploads it. The cast needs the view to hold a BitmapDrawable, so each caller
     * sets a bitmap first. On an IOException the stream is closed and the failure is shown on the
     * main thread.
     */
    private void saveDisplayImage() {
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outputFile);
                    Bitmap bm = ((BitmapDrawable) displayImageView.getDrawable()).getBitmap();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    //上传扫描的图片
                    uploadScanImage();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Posted to the handler because this catch runs on a pool thread and the views
                    // may only be touched on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showText(CertificateScanActivity.this, "识别失败");
                            displayImageView.setImageBitmap(null);
                            showPreviewStep();
                        }
                    });
                }
            }
        });
    }

    private void readIntentExtras() {
        // launch only puts scanType, so screens opened through it always use the default output
        // file from OcrFileUtil.
        String filePath = getIntent().getStringExtra("outputFilePath");
        if (filePath == null) {
            filePath = OcrFileUtil.getOutputFile(getApplication()).getAbsolutePath();
        }
        outputFile = new File(filePath);
        // A missing extra means 0, the ID card mode.
        scanType = getIntent().getIntExtra("scanType", 0);
    }

    private boolean hasCameraPermission() {
        return ElongPermissions.hasPermissions(this, new String[]{"android.permission.CAMERA"});
    }

    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    private void initData() {
        // Orientation goes first because it sets up the containers; the extras must be read before
        // applyMaskType and setupTabs, since both use scanType.
        updateOrientation(getResources().getConfiguration());
        readIntentExtras();
        applyMaskType();
        setupTabs();
    }

    private void initLoadingDialog() {
        loadingDialog = new HttpLoadingDialog(this);
    }

    private void bindListeners() {
        lightButton.setOnClickListener(lightToggleListener);
        takePhotoButton.setOnClickListener(takePhotoClickListener);
        // Confirm and cancel are looked up inside cropContainer, so they are the crop step's
        // buttons; album, rotate and back are handled by onClick.
        cropContainer.findViewById(R.id.confirm_button).setOnClickListener(confirmListener);
        cropContainer.findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
        cameraView.setAutoPictureCallback(autoSaveCallback);
        findViewById(R.id.album_button).setOnClickListener(this);
        findViewById(R.id.rotate_button).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void setupTabs() {
        for (String tab : tabTitles) {
            tabEntities.add(new TabEntity(tab, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to ID card and any other position to passport; the mask is then
                // reapplied for the new type.
                if (position == 0) {
                    scanType = 0;
                } else {
                    scanType = 1;
                }
                applyMaskType();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A scanType of 1 opens on the passport tab; any other value opens on the ID card tab.
        if (1 == scanType) {
            tabLayout.setCurrentTab(1);
        } else {
            tabLayout.setCurrentTab(0);
        }
        // setTabLayoutVisible still hides the tabs when the mask type is 3.
        setTabLayoutVisible(true);
    }

    private void initViews() {
        tabLayout = (CommonTabLayout) findViewById(R.id.ctl_scan_type);
        takePictureContainer = (OCRCameraLayout)
                findViewById(R.id.take_picture_container);
        cropContainer = (OCRCameraLayout)
                findViewById(R.id.crop_container);
        lightButton = (ImageView)
                findViewById(R.id.light_button);
        cameraView = (CameraView)
                findViewById(R.id.camera_view);
        displayImageView = (ImageView)
                findViewById(R.id.display_image_view);
        cropView = (CropView)
                findViewById(R.id.crop_view);
        overlayView = (FrameOverlayView)
                findViewById(R.id.overlay_view);
        maskView = (MaskView)
                findViewById(R.id.crop_mask_view);
        takePhotoButton = (ImageView)
                findViewById(R.id.take_photo_button);
    }

    /**
     * Opens the default camera and writes its own parameters back to check that the device accepts
     * them; any exception counts as unavailable. The camera is released either way so the preview
     * can open it later.
     */
    private boolean testCameraAvailable() {
        boolean result = true;
        Camera c = null;
        try {
            c = Camera.open();
            c.setParameters(c.getParameters());
        } catch (Exception e) {
            result = false;
        }
        if (c != null) {
            c.release();
        }
        return result;
    }

    private void uploadScanImage() {
        // scanType 1 picks the passport path, 2 the bank card path, and any other value the ID
        // card path.
        String url = OcrConstants.BASE_URI + "mtools/getIdCardByOCR";
        if (1 == scanType) {
            url = OcrConstants.BASE_URI + "mtools/getPassportByOCR";
        } else if (2 == scanType) {

            url = OcrConstants.BASE_URI + "mtools/getBankCardByOCR";
        }
        // The builder uploads whatever is at outputFile, so the file must be written and closed
        // before this call.
        ScanImageUploader.builder().setUrl(url).setImagePath(outputFile.getAbsolutePath()).setListener(new ScanImageUploader.OnUploadListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // scanType and the JSON text go back to the caller as result extras before the
                    // screen closes; an exception while building them is sent to onError.
                    Intent intent = new Intent();
                    intent.putExtra("scanType", scanType);
                    intent.putExtra("result", result.toJSONString());
                    setResult(RESULT_OK, intent);
                    dismissAllDialog();
                    back();
                } catch (Exception ex) {
                    onError(ex, null);
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(Throwable ex, String errMsg) {
                // Clears the shown image and resumes the preview so the user can scan again.
                dismissAllDialog();

                ToastUtil.showText(CertificateScanActivity.this, "识别失败");
                displayImageView.setImageBitmap(null);
                showPreviewStep();
            }
        }).start();
    }

    private void pickImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 100 links this pick to onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * Crop step: camera paused, tabs hidden, and the crop container shown in place of the preview
     * container.
     */
    private void showCropStep() {
        cameraView.getCameraControl().pause();
        updateLightIcon();
        setTabLayoutVisible(false);
        takePictureContainer.setVisibility(View.INVISIBLE);
        cropContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showCropStep, this keeps the preview container visible and goes straight to saving
     * the displayed bitmap.
     */
    private void showCapturedResult() {
        cameraView.getCameraControl().pause();
        updateLightIcon();
        setTabLayoutVisible(false);
        saveDisplayImage();
    }

    /**
     * Reverses showCropStep: resumes the camera and shows the preview container and the tabs
     * again.
     */
    private void showPreviewStep() {
        cameraView.getCameraControl().resume();
        updateLightIcon();
        setTabLayoutVisible(true);
        takePictureContainer.setVisibility(View.VISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
    }

    private void updateLightIcon() {
        // Only mode 1 shows the on icon; every other mode shows the off icon.
        if (cameraView.getCameraControl().getFlashMode() == 1) {
            lightButton.setImageResource(R.drawable.te_ocr_light_on);
        } else {
            lightButton.setImageResource(R.drawable.te_ocr_light_off);
        }
    }

    private void applyMaskType() {
        // Maps scanType 0 to mask 1, 1 to mask 2 and 2 to mask 3, hiding the overlay in each case;
        // any other value keeps mask 1 but hides the mask view.
        int mask_type = 1;
        switch (scanType) {
            case 0: {
                mask_type = 1;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                mask_type = 2;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                mask_type = 3;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                maskView.setVisibility(View.INVISIBLE);
            }
        }
        // Camera scanning is turned off on every call, and the same mask type is given to both the
        // camera view and the mask view so the capture and the drawn frame agree.
        cameraView.setEnableScan(false);
        cameraView.setMaskType(mask_type);

        maskView.setMaskType(mask_type);
    }

    private void back() {
        finish();
    }

    private void disableAutoFill() {
        // From API 26 on, the whole window is excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    private void init() {
        // Without the permission only a request is made, and setup goes on so the views exist when
        // the grant callback refreshes the camera; if the permission is held but the camera cannot
        // be opened, a toast is shown and finish is called.
        if (!hasCameraPermission()) {
            ElongPermissions.requestPermissions(CertificateScanActivity.this, getString(R.string.ocr_request_permission_camera), 4097, new String[]{"android.permission.CAMERA"});

        } else if (!testCameraAvailable()) {
            ToastUtil.showText(CertificateScanActivity.this, getString(R.string.ocr_deny_permission_camera));
            back();
        }
        initViews();
        bindListeners();
        initData();
    }

    /**
     * Shared by the shutter listener and onClick, so one gate covers all these buttons. Example:
     * taps at 1000, 1500 and 1800 ms: 1500 is dropped (500 ≤ 700) and does not move the mark, so
     * 1800 is accepted (800 > 700).
     */
    private long lastClickTime = 0;

    private boolean isWindowLocked() {
        boolean windowLocked = false;
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 700) {
            lastClickTime = currentTime;
        } else {
            windowLocked = true;
        }
        return windowLocked;
    }

    public void dismissAllDialog() {
        // loadingDialog is built in onCreate before super.onCreate, so it exists for any later
        // call.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Cleared so a late showLoading after finish shows nothing.
        started = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // On success the picked URI is resolved to a file path for the crop view; a cancelled
            // pick only resumes the camera.
            if (resultCode == RESULT_OK) {
                Uri imageUri = data.getData();
                cropView.setFilePath(getPathFromUri(imageUri));
                showCropStep();
            } else {
                cameraView.getCameraControl().resume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.album_button) {
            if (hasStoragePermission()) {
                pickImageFromAlbum();
            } else {
                // Code 4098 is answered in onPermissionsGranted by opening the gallery directly.
                ElongPermissions.requestPermissions(CertificateScanActivity.this, getString(R.string.ocr_request_permission_storage), 4098, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        } else if (id == R.id.rotate_button) {
            // Rotate turns the crop image by 90 degrees per tap.
            cropView.rotate(90);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies layout and camera orientation for the new configuration.
        updateOrientation(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CertificateScanActivity.class.getName());
        disableAutoFill();
        DeviceInfoUtil.getDeviceId(this);
        // requestWindowFeature has to come before setContentView, which is why it runs this early.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLoadingDialog();
        super.onCreate(savedInstanceState);
        // Set before init so a loading dialog requested during setup can still show.
        started = true;
        setContentView(R.layout.te_ocr_activity_camera);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        shutdownCameraThreads();
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial leaves the screen
        // as it is.
        switch (requestCode) {
            case 4097: {
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale(getString(R.string.ocr_deny_permission_camera))
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(getString(R.string.ocr_setting_negative_btn))
                            .setPositiveButton(getString(R.string.ocr_setting_positive_btn))
                            .build().show();
                }
                break;
            }
            case 4098: {
                if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale(getString(R.string.ocr_deny_permission_storage))
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(getString(R.string.ocr_setting_negative_btn))
                            .setPositiveButton(getString(R.string.ocr_setting_positive_btn))
                            .build().show();
                }
                break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 4097: {
                // A camera grant lets the camera control pick up the new permission; a storage
                // grant goes straight on to the gallery.
                cameraView.getCameraControl().refreshPermission();
                break;
            }
            case 4098: {
                pickImageFromAlbum();
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CertificateScanActivity.class.getName());
        super.onStart();
        // The preview runs only between onStart and onStop; onStop also clears started so no
        // dialog is shown while the screen is hidden.
        cameraView.start();
        started = true;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CertificateScanActivity.class.getName());
        started = false;
        cameraView.stop();
        super.onStop();
    }

    public void showLoading() {
        // Does nothing while the dialog is already up, and only shows it while started is true.
        if (loadingDialog.isShowing()) {
            return;
        }
        dismissAllDialog();
        if (started) {
            loadingDialog.show();
        }
    }

    public static void launch(Context context, int scanType, int requestCode) {
        // A null context is ignored.
        if (context == null) {
            return;
        }

        Intent i = new Intent(context, CertificateScanActivity.class);

        i.putExtra("scanType", scanType);

        // From an Activity the scan starts for a result with requestCode; from any other context
        // it starts without one, so no scan data comes back and requestCode is unused.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            a.startActivityForResult(i, requestCode);
        } else {
            context.startActivity(i);
        }
    }

    private void setTabLayoutVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // Mask type 3 always hides the tabs, whatever is asked; otherwise true gives VISIBLE and
        // false gives GONE.
        if (maskView.getMaskType() == 3) {
            vis = View.GONE;
        }
        tabLayout.setVisibility(vis);
    }

    /**
     * Falls back to the URI's own path when the query throws, returns no cursor, has no rows or
     * lacks the DATA column. Otherwise it reads the DATA column of the first row.
     */
    private String getPathFromUri(Uri uri) {
        String result;
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            result = uri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : uri.getPath();
            // The cursor is closed whichever value was chosen.
            cursor.close();
        }
        return result;
    }

    /**
     * Portrait gives camera orientation 0. Landscape gives 90 when the display rotation is 0 or 90
     * degrees and 270 when it is 180 or 270; for example, landscape with ROTATION_270 sets 270.
     * Both containers get the same layout orientation.
     */
    private void updateOrientation(Configuration config) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int layoutOrientation;
        int cameraOrientation = 0;
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                layoutOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                layoutOrientation = OCRCameraLayout.ORIENTATION_LANDSCAPE;
                cameraOrientation = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90 ? 90 : 270;
                break;
            }
            default: {
                layoutOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                cameraView.setOrientation(0);
                break;
            }
        }
        takePictureContainer.setOrientation(layoutOrientation);
        cameraView.setOrientation(cameraOrientation);
        cropContainer.setOrientation(layoutOrientation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only wraps the framework call with instrumentation markers.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CertificateScanActivity.class.getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CertificateScanActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }
}
