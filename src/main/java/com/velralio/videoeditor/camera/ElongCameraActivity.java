/*
 * Records a video with one of two camera views, opens a player screen for it, and passes that
 * screen's string result back to whoever started this activity. onCreate reads the request code,
 * builds both views, then checks write-storage and camera permission. permissionGranted controls
 * whether onResume resumes cameraView; the permission callback sets it and starts that camera
 * itself. Both recording listeners launch their screen under the stored request code.
 * onActivityResult sends the "result" extra back with RESULT_OK and finishes only when that same
 * code returns.
 */
package com.velralio.videoeditor.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velralio.base.service.PermissionService;
import com.velralio.videoeditor.R;
import com.velralio.videoeditor.camera.listener.ClickListener;
import com.velralio.videoeditor.camera.listener.ElongCameraListener;
import com.velralio.videoeditor.camera.view.ElongCameraView;
import com.velralio.videoeditor.camera.view.ElongOnClickRecordCameraView;
import com.velralio.videoeditor.editor.entity.ElongVideo;
import com.velralio.videoeditor.videoselector.PictureBaseActivity;
import com.velralio.videoeditor.videoselector.VideoPlayActivity;
import com.velralio.videoeditor.videoselector.VideoPlayAndEditActivity;
import com.velralio.videoeditor.videoselector.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

@NBSInstrumented
public class ElongCameraActivity extends PictureBaseActivity {
    private static final String logTag = ElongCameraActivity.class.getSimpleName();
    private ElongCameraView cameraView;
    private ElongOnClickRecordCameraView recordCameraView;
    /**
     * Taken from the "requestCode" extra; it stays 0 when the extra is missing. A returning screen
     * must carry this value for its result to be passed on.
     */
    private int requestCode;
    /**
     * Becomes true either when both permissions are already held in onCreate or when they are
     * granted in onRequestPermissionsResult.
     */
    private boolean permissionGranted = false;

    /**
     * getIntExtra returns 0 for a missing extra, and 0 is never copied in, so the field keeps its
     * default in that case.
     */
    private void initRequestCode() {
        if (getIntent() == null) {
            finish();
        }
        int tmpRequestCode = getIntent().getIntExtra("requestCode", 0);
        if (tmpRequestCode != 0) {
            this.requestCode = tmpRequestCode;
        }
    }

    private void initViews() {
        // Both views save recordings to an "elong" folder at the root of external storage.
        cameraView = (ElongCameraView) findViewById(R.id.videoeditor_camera_view);
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "elong");
        // For the first view, the recording is wrapped both as an ElongVideo and as a LocalMedia,
        // and VideoPlayActivity is opened.
        cameraView.setElongCameraLisenter(new ElongCameraListener() {
            @Override
            public void onRecordSuccess(String url, int time, Bitmap bitmap) {
                Log.e("-------recordSuccess--", "url " + url);
                ElongVideo elongVideo = new ElongVideo();
                elongVideo.setInputPath(url);
                // time is multiplied by 1000 here and for the LocalMedia, so a value of 5 is
                // stored as 5000.
                elongVideo.setDuration(time * 1000);
                elongVideo.useDefaultLogo();
                Intent intent = new Intent(ElongCameraActivity.this, VideoPlayActivity.class);
                // 将ElongVideo对象传入
                intent.putExtra("elongVideo", elongVideo);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setDuration(time * 1000);
                localMedia.setPath(url);
                Bundle data = new Bundle();
                // Uses the key "video", the same key the second listener uses for its LocalMedia.
                data.putParcelable("video", localMedia);
                intent.putExtras(data);
                // Started for result with the stored code so that the player's reply is matched in
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {

            }
        });
        // The left and right buttons get listeners that do nothing.
        cameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });
        cameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

            }
        });


        // The second camera view is looked up separately; later calls null-check it, while
        // cameraView is used without a check.
        recordCameraView = (ElongOnClickRecordCameraView) findViewById(R.id.onclickCameraView);
        //设置视频保存路径
        recordCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "elong");
        recordCameraView.setElongCameraLisenter(new ElongCameraListener() {
            @Override
            public void onRecordSuccess(String url, int time, Bitmap bitmap) {
                Log.e(logTag, "-------recordSuccess----recordurl- " + url);
                // A null or empty url is only logged, and no screen is opened.
                if (!TextUtils.isEmpty(url)) {
                    File file = new File(url);
                    // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the new file so that the media
                    // scanner adds it to the media store.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setDuration(time * 1000);
                    localMedia.setPath(url);
                    // This view opens VideoPlayAndEditActivity with only the LocalMedia, not an
                    // ElongVideo.
                    Intent intent = new Intent(ElongCameraActivity.this, VideoPlayAndEditActivity.class);
                    Bundle data = new Bundle();
                    data.putParcelable("video", localMedia);
                    intent.putExtras(data);
                    startActivityForResult(intent, requestCode);
                } else {
                    Log.e(logTag, "-------recordfail----recordurl- " + "null");
                }
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {

            }
        });
    }

    /**
     * The "result" string, which may be null, is copied into a fresh intent only for RESULT_OK
     * with a matching code and non-null data. A cancel closes the activity only when config.camera
     * is set. Any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.e("videoEditor", "requestCode " + requestCode + " resultCode" + resultCode);
            if (requestCode == this.requestCode && data != null) {
                String result = data.getStringExtra("result");
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // config is inherited from PictureBaseActivity.
            if (config.camera) {
                closeActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ElongCameraActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks both views up in it.
        setContentView(R.layout.videoeditor_activity_camera);
        initRequestCode();
        // Views are built before the permission check, so cameraView already exists when the grant
        // callback calls initCamera on it.
        initViews();
        if (PermissionService.getPermissionService().hasPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            permissionGranted = true;
        } else {
            // The request uses code 1, the only code onRequestPermissionsResult handles.
            PermissionService.getPermissionService().requestPermissionsWithRationale(this, "", 1, true, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // cameraView is paused unconditionally; recordCameraView is paused only if it was found.
        super.onPause();
        cameraView.onPause();
        if (recordCameraView != null) {
            recordCameraView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 1 is handled, and only that case calls super.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length >= 1) {
                    // grantResults follows the order of the request array, so index 0 is write
                    // storage and index 1 is camera.
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean recordPermissions = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // If either permission is denied, a toast is shown and the activity finishes.
                    if (!cameraPermission || !recordPermissions) {
                        Toast.makeText(ElongCameraActivity.this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    } else {
                        permissionGranted = true;
                        // The camera is started and resumed here because onResume skips cameraView
                        // while permissionGranted is false.
                        cameraView.initCamera();
                        cameraView.onResume();
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ElongCameraActivity.class.getName());
        super.onResume();
        // cameraView resumes only after permission; recordCameraView resumes whether or not
        // permission was granted.
        if (permissionGranted) {
            cameraView.onResume();
        }
        if (recordCameraView != null) {
            recordCameraView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ElongCameraActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The tracing agent's state monitor is told about the start before super runs, and about
        // the stop in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(ElongCameraActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ElongCameraActivity.class.getName());
        super.onStop();
    }
}
