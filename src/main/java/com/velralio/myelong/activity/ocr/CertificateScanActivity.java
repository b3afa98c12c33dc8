/*
 * Lets the user photograph an identity card or passport, or pick one from the gallery and crop it.
 * The image is saved as a full-quality JPEG to outputFile and uploaded to an OCR endpoint chosen
 * by contentType. On success the recognized JSON is returned to the caller with RESULT_OK.
 * outputFile and contentType are shared state: readIntentExtras sets them, the tab listener
 * changes contentType, and the save and upload paths read both. The camera is paused when an image
 * is previewed or cropped, and resumed on cancel or upload failure.
 */
package com.velralio.myelong.activity.ocr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.ocr.camera.CameraThreadPool;
import com.velralio.ocr.camera.CameraView;
import com.velralio.ocr.camera.MaskView;
import com.velralio.ocr.camera.OCRCameraLayout;
import com.velralio.ocr.crop.CropView;
import com.velralio.ocr.crop.FrameOverlayView;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.TabEntity;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.ScanImageUploader;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.StringUtils;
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
 * 证件拍照/相册选取
 */
@RouteNode(path = "/CertificateScanActivity")
@NBSInstrumented
public class CertificateScanActivity extends BaseVolleyActivity<IResponse<?>>
        implements ElongPermissions.PermissionCallbacks {

    @BindView(R.id.camera_view)
    CameraView cameraView;

    /**
     * Camera mode shows this container and crop mode shows cropContainer; the two are swapped by
     * visibility in switchToCropMode and resetToCameraMode.
     */
    @BindView(R.id.take_picture_container)
    OCRCameraLayout takePictureContainer;

    @BindView(R.id.crop_container)
    OCRCameraLayout cropContainer;

    @BindView(R.id.light_button)
    ImageView lightButton;

    @BindView(R.id.take_photo_button)
    ImageView takePhotoBtn;

    /**
     * saveDisplayedBitmap writes whatever this view shows, so its drawable must already be a
     * BitmapDrawable holding the captured or cropped image when a save starts.
     */
    @BindView(R.id.display_image_view)
    ImageView displayImageView;

    @BindView(R.id.crop_view)
    CropView cropView;

    @BindView(R.id.overlay_view)
    FrameOverlayView overlayView;

    /**
     * Besides drawing the crop frame, its mask type decides which frame rect the confirm button
     * crops to.
     */
    @BindView(R.id.crop_mask_view)
    MaskView cropMaskView;

    @BindView(R.id.ctl_scan_type)
    CommonTabLayout mTabLayout;

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread; worker-thread callbacks use it to touch views.
     */
    private Handler mainHandler = new Handler();


    /**
     * Set in readIntentExtras and written by both save paths before uploadScanImage reads it, so
     * it must be set before any capture or crop.
     */
    private File outputFile;
    /**
     * Normally "IDCardFront" or "Passport". It picks the mask, picks the upload endpoint and is
     * returned as the "scanType" extra.
     */
    private String contentType;
    /**
     * Order matters: setupTabs maps index 0 to "IDCardFront" and any other index to "Passport".
     */
    private String[] tabTitles = {"身份证", "护照"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /**
     * Maps the configuration onto the layouts' orientation and the camera display rotation.
     * Landscape gives 90 when the display rotation is ROTATION_0 or ROTATION_90, and 270 for
     * ROTATION_180 or ROTATION_270. Portrait gives 0.
     */
    private void applyOrientation(Configuration newConfig) {
        int forOrientation;
        int displayOrientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                forOrientation = OCRCameraLayout.ORIENTATION_LANDSCAPE;
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    displayOrientation = 90;
                } else {
                    displayOrientation = 270;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                forOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                displayOrientation = 0;
                break;
            // An undefined orientation is handled exactly like portrait.
            default:
                forOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                displayOrientation = 0;
                cameraView.setOrientation(0);
                break;
        }
        takePictureContainer.setOrientation(forOrientation);
        cameraView.setOrientation(displayOrientation);
        cropContainer.setOrientation(forOrientation);
    }

    /**
     * 4097 is the camera request code and 4098 the storage one, matching the requestPermissions
     * calls. A camera grant refreshes the camera control so the preview can open. A storage grant
     * goes straight on to the gallery.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        switch (requestCode) {
            case 4097:
                cameraView.getCameraControl().refreshPermission();
                break;
            case 4098:
                openGallery();
                break;
        }

    }

    /**
     * A dialog pointing to the app settings appears only when some permission was permanently
     * denied. A plain denial does nothing further here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        switch (requestCode) {
            case 4097:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, permissions)) {
                    AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                            .setRationale(getString(R.string.uc_deny_permission_camera))
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(getString(R.string.uc_setting_negative_btn))
                            .setPositiveButton(getString(R.string.uc_setting_positive_btn)).build();
                    appSettingsDialog.show();
                }
                break;
            case 4098:
                if (ElongPermissions.somePermissionPermanentlyDenied(this, permissions)) {


                    AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                            .setRationale(getString(R.string.uc_deny_permission_storage))
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(getString(R.string.uc_setting_negative_btn))
                            .setPositiveButton(getString(R.string.uc_setting_positive_btn)).build();
                    appSettingsDialog.show();
                }
                break;
        }


    }

    /**
     * Used after a gallery pick. Hiding the tabs keeps the document type fixed while cropping.
     */
    private void switchToCropMode() {
        cameraView.getCameraControl().pause();
        updateLightButton();
        mTabLayout.setVisibility(View.GONE);
        takePictureContainer.setVisibility(View.INVISIBLE);
        cropContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles between flash modes 0 and 1. Any mode other than 0 is switched to 0, then the icon
     * is refreshed.
     */
    private View.OnClickListener lightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (cameraView.getCameraControl().getFlashMode() == 0) {
                cameraView.getCameraControl().setFlashMode(1);
            } else {
                cameraView.getCameraControl().setFlashMode(0);
            }
            updateLightButton();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Installed as the camera view's auto-picture callback. It writes a quality-100 JPEG to
     * outputFile on the camera thread pool and recycles the bitmap, so that bitmap cannot be
     * displayed afterwards. It then uploads. An IOException is only logged and the UI is left as
     * it is.
     */
    private CameraView.OnTakePictureCallback saveCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream outStream = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        bitmap.recycle();
                        outStream.close();
                        uploadScanImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Used for the shutter button. The bitmap is posted to the main thread because ImageView must
     * be updated there, and the saving happens afterwards.
     */
    private CameraView.OnTakePictureCallback displayCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CertificateScanActivity.this.displayImageView.setImageBitmap(bitmap);
                    CertificateScanActivity.this.showPreviewAndSave();
                }
            });
        }
    };

    /**
     * setImageBitmap has to run before this method, because saveDisplayedBitmap reads the image
     * view's current drawable.
     */
    private void showPreviewAndSave() {
        cameraView.getCameraControl().pause();
        updateLightButton();
        mTabLayout.setVisibility(View.GONE);
        saveDisplayedBitmap();
    }

    /**
     * Ignores rapid repeat taps. Without camera permission it requests code 4097 and takes no
     * picture on this tap; a later grant only refreshes the camera.
     */
    private View.OnClickListener takePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (isRapidRepeat()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (hasCameraPermission()) {
                cameraView.takePicture(outputFile, displayCallback);
            } else {
                ElongPermissions.requestPermissions(CertificateScanActivity.this, getString(R.string.uc_request_permission_camera), 4097, new String[]{"android.permission.CAMERA"});
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Reverses switchToCropMode and showPreviewAndSave by resuming the camera and showing the tabs
     * and the capture container again.
     */
    private void resetToCameraMode() {
        cameraView.getCameraControl().resume();
        updateLightButton();
        mTabLayout.setVisibility(View.VISIBLE);

        takePictureContainer.setVisibility(View.VISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Called after every pause, resume or flash toggle so that the icon follows the control's
     * mode: mode 1 shows the "on" image and every other mode the "off" one.
     */
    private void updateLightButton() {
        if (cameraView.getCameraControl().getFlashMode() == 1) {
            lightButton.setImageResource(R.drawable.uc_bd_ocr_light_on);
        } else {
            lightButton.setImageResource(R.drawable.uc_bd_ocr_light_off);
        }
    }

    /**
     * "IDCardFront" gives mask 1 and "Passport" gives mask 2, and both hide the free overlay. Any
     * other value hides the crop mask and uses 1. A switch on a null String throws
     * NullPointerException, so readIntentExtras must run first.
     */
    private void updateMaskType() {
        int maskType;
        switch (contentType) {
            case "IDCardFront":
                maskType = 1;
                overlayView.setVisibility(View.INVISIBLE);
                break;
            case "Passport":
                maskType = 2;
                overlayView.setVisibility(View.INVISIBLE);
                break;

            default:
                cropMaskView.setVisibility(View.INVISIBLE);
                maskType = 1;
        }
        cameraView.setEnableScan(false);
        cameraView.setMaskType(maskType);
        cropMaskView.setMaskType(maskType);
    }

    /**
     * Clears the crop source before returning to the camera, so the next crop starts from a newly
     * picked file.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            cropView.setFilePath(null);
            resetToCameraMode();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Mask types 1 and 2 crop to the mask's frame and other types crop to the overlay's frame. The
     * cropped bitmap is put in displayImageView before initDialogs, which saves and uploads it
     * from there.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int maskType = cropMaskView.getMaskType();
            Rect cropRegion;
            if (maskType == 1 || maskType == 2) {
                cropRegion = cropMaskView.getFrameRect();
            } else {
                cropRegion = overlayView.getFrameRect();
            }
            final Bitmap bitmap = cropView.crop(cropRegion);
            displayImageView.setImageBitmap(bitmap);
            initDialogs();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public CertificateScanActivity() {
        // these listeners are created but never attached to a view
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                saveDisplayedBitmap();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                displayImageView.setImageBitmap(null);
                resetToCameraMode();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    /**
     * Pauses the camera and then saves and uploads the displayed crop.
     */
    private void initDialogs() {
        cameraView.getCameraControl().pause();
        updateLightButton();
        saveDisplayedBitmap();
    }

    /**
     * Shutting down the shared camera pool here means a save still queued when the activity is
     * destroyed may not run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutdownCameraThreads();
    }

    private void shutdownCameraThreads() {
        CameraThreadPool.shutdown();
    }

    /**
     * On a pool thread, writes the displayed bitmap as a quality-100 JPEG to outputFile and then
     * uploads it. On an IOException it closes the stream, then posts a failure toast to the main
     * thread, clears the image and returns to camera mode. The posted step is skipped when the
     * view field is null.
     */
    private void saveDisplayedBitmap() {
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(outputFile);
                    BitmapDrawable drawable = (BitmapDrawable) displayImageView.getDrawable();
                    drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.close();
                    uploadScanImage();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (displayImageView == null) {
                                return;
                            }
                            ToastUtil.showText(CertificateScanActivity.this, "证件识别失败");
                            displayImageView.setImageBitmap(null);
                            resetToCameraMode();
                        }
                    });
                }
            }
        });
    }

    /**
     * The "outputFilePath" extra wins; when it is absent a default file from the utilities is
     * used. A null or empty "contentType" falls back to "IDCardFront".
     */
    private void readIntentExtras() {
        String outputPath = getIntent().getStringExtra("outputFilePath");
        if (outputPath == null) {
            outputPath = MyElongUtils.getDefaultOutputFile(getApplication()).getAbsolutePath();
        }
        outputFile = new File(outputPath);
        contentType = getIntent().getStringExtra("contentType");
        if (StringUtils.isEmpty(contentType)) {
            contentType = "IDCardFront";
        }
    }

    private boolean hasCameraPermission() {
        return ElongPermissions.hasPermissions(this, new String[]{"android.permission.CAMERA"});
    }

    private boolean hasStoragePermission() {
        return ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    /**
     * readIntentExtras runs before setupTabs and updateMaskType because both read contentType.
     */
    private void initState() {
        applyOrientation(getResources().getConfiguration());
        readIntentExtras();
        setupTabs();
        updateMaskType();
    }

    /**
     * The confirm and cancel buttons are looked up inside cropContainer, not in the activity root.
     */
    private void bindClickListeners() {
        lightButton.setOnClickListener(lightClickListener);
        takePhotoBtn.setOnClickListener(takePhotoClickListener);
        cropContainer.findViewById(R.id.confirm_button).setOnClickListener(confirmClickListener);
        cropContainer.findViewById(R.id.cancel_button).setOnClickListener(cancelClickListener);
        cameraView.setAutoPictureCallback(saveCallback);
    }

    /**
     * Builds one tab per title, then registers the listener, then picks the first tab from
     * contentType: "Passport" selects index 1 and any other value selects 0. Selecting a tab
     * rewrites contentType and refreshes the masks.
     */
    private void setupTabs() {
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle, 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    contentType = "IDCardFront";
                } else {
                    contentType = "Passport";
                }
                updateMaskType();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        if ("Passport".equals(contentType)) {
            mTabLayout.setCurrentTab(1);
        } else {
            mTabLayout.setCurrentTab(0);
        }


    }

    /**
     * Opens the default camera and writes back its own parameters, so any failure to open or
     * configure it counts as unavailable. The camera is released in both cases so that the camera
     * view can open it later.
     */
    private boolean isCameraAvailable() {
        Camera open = null;
        boolean available;
        try {
            open = Camera.open();
            Camera.Parameters parameters = open.getParameters();
            open.setParameters(parameters);
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (open != null) {
            open.release();
        }
        return available;
    }

    /**
     * The identity-card endpoint is the default and "Passport" switches to the passport endpoint;
     * each address is the API's URL with its name appended.
     */
    private void uploadScanImage() {
        String addr;

        addr = MyElongAPI.getIdCardByOCR.getUrl() + MyElongAPI.getIdCardByOCR.getName();
        if ("Passport".equals(contentType)) {
            addr = MyElongAPI.getPassportByOCR.getUrl() + MyElongAPI.getPassportByOCR.getName();
        }
        ScanImageUploader.builder().setUrl(addr).setImagePath(outputFile.getAbsolutePath()).setListener(new ScanImageUploader.OnUploadListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Intent data = new Intent();
                    data.putExtra("scanType", contentType);
                    data.putExtra("result", response.toJSONString());
                    setResult(Activity.RESULT_OK, data);
                    goBack();
                } catch (Exception e) {
                    onError(e, null);
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(Throwable error, String responseJson) {
                dismissDialogs();
                ToastUtil.showText(CertificateScanActivity.this, "证件识别失败");
                displayImageView.setImageBitmap(null);
                resetToCameraMode();
            }

        }).start();
    }

    /**
     * Request code 100 links this pick to onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the picked URI is resolved to a file path for the crop view and crop mode
        // starts. A cancelled pick only resumes the camera.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                cropView.setFilePath(getPathFromUri(uri));
                switchToCropMode();
            } else {
                cameraView.getCameraControl().resume();
            }
        }
    }

    private String getPathFromUri(Uri uri) {
        String path;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // When the query fails, yields no cursor, no row or no DATA column, the URI's own path is
        // used. Otherwise the file path comes from the MediaStore DATA column of the first row.
        if (cursor == null) {
            path = uri.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The preview runs from onStart to onStop, around the instrumentation calls.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CertificateScanActivity.class.getName());
        super.onStart();
        cameraView.start();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CertificateScanActivity.class.getName());
        super.onStop();
        cameraView.stop();
    }

    @Override
    public void onTaskPost(ElongRequest mElongRequest, IResponse<?> response) {
        super.onTaskPost(mElongRequest, response);
    }

    @OnClick({R.id.iv_back, R.id.album_button, R.id.rotate_button})
    public void onViewClick(View view) {
        // Taps repeated too quickly are ignored. The album button needs READ_EXTERNAL_STORAGE and
        // otherwise requests it with code 4098, whose grant continues to openGallery. Each rotate
        // tap turns the crop view by 90 degrees.
        if (isRapidRepeat()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            goBack();

            // 打开相册
        } else if (id == R.id.album_button ) {
            if (hasStoragePermission()) {
                openGallery();
            } else {
                ElongPermissions.requestPermissions(this, getString(R.string.uc_request_permission_storage), 4098, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        } else if (id == R.id.rotate_button) {
            cropView.rotate(90);
        }
    }

    @Override
    protected void initViews() {
        if (!hasCameraPermission()) {
            ElongPermissions.requestPermissions(this, getString(R.string.uc_request_permission_camera), 4097, new String[]{"android.permission.CAMERA"});
        } else if (!isCameraAvailable()) {
            ToastUtil.showText(this, getString(R.string.uc_deny_permission_camera));
            goBack();
        }
        bindClickListeners();
        initState();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_bd_ocr_activity_camera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CertificateScanActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
