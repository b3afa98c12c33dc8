/*
 * Previews a local video, received as the parcelable "video" extra, in an ElongVideoPlayerView and
 * lets the user pass it on to VideoPlayAndEditActivity. The save button starts that editor for a
 * result using the request code taken from the "requestCode" extra. A RESULT_OK result with a
 * matching code and data has its "result" path forwarded as this activity's own result, after
 * which the activity finishes. A cancelled result reopens the camera when VideoSelectConfig.camera
 * is set. Playback follows the lifecycle: play on resume, pause on pause, release on destroy.
 */
package com.velralio.videoeditor.videoselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.velralio.video.ElongVideoPlayerView;
import com.velralio.videoeditor.R;
import com.velralio.videoeditor.videoselector.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 本地视频预览
 */
@NBSInstrumented
public class VideoPlayActivity extends PictureBaseActivity {

    private String videoPath = "";
    private LocalMedia localMedia;
    private ElongVideoPlayerView playerView;
    /**
     * Used both to launch the editor and to recognise its reply; stays 0 unless a non-zero
     * "requestCode" extra is supplied.
     */
    private int requestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: with requestCode 5, an OK reply for code 5 carrying "result" is copied into a
        // new Intent and returned; an OK reply for any other code, or with null data, is only
        // logged.
        if (resultCode == Activity.RESULT_OK) {
            //视频编辑 或者 相机拍摄回调
            Log.e("videoEditor", "requestCode " + requestCode + " resultCode" +
                    resultCode);
            if (requestCode == this.requestCode && data != null) {
                String path = data.getStringExtra("result");
                Intent intent = new Intent();
                intent.putExtra("result", path);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Runs for a cancel on any request code, not just this.requestCode.
            if (VideoSelectConfig.camera) {
                //相机拍摄取消 重启相机
                openCamera();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 NBSTraceEngine.startTracing(VideoPlayActivity.class.getName()); 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        if (getIntent() == null) {
            finish();
        }
        // The "video" extra is required, since its path is read unconditionally below.
        localMedia = (LocalMedia) getIntent().getParcelableExtra("video");

        //剪切页面requestCode

        int requestCode = getIntent().getIntExtra("requestCode", 0);
        // A missing extra and an explicit 0 both leave the field at its default 0.
        if (requestCode != 0) {
            this.requestCode = requestCode;
        }

        videoPath = localMedia.getPath();
        playerView = (ElongVideoPlayerView) findViewById(R.id.playerView);
        // The player is configured before setVideoUrl receives the path.
        playerView.setTopVisibility(View.GONE, true);
        playerView.setPlayMode(1);
        playerView.setPlayStautus(1);
        playerView.setOnlyOneOrientation(true);
        playerView.setVideoUrl(videoPath);
        playerView.setTopVisibility(View.INVISIBLE, true);
        findViewById(R.id.video_imgActivityFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Passes the same LocalMedia under the "video" key and reads the requestCode field at
        // click time, so onActivityResult compares against the same value.
        findViewById(R.id.video_play_tvVideoSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(VideoPlayActivity.this, VideoPlayAndEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("video", localMedia);
                intent.putExtras(bundle);
                startActivityForResult(intent, VideoPlayActivity.this.requestCode);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Releases the player that onPause and onResume only pause and resume.
        playerView.releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        playerView.pause();
        super.onPause();
    }

    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(VideoPlayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(VideoPlayActivity.class.getName());
        // Playback is requested on every resume, including the first one after onCreate, pairing
        // with the pause in onPause.
        playerView.play();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
    	 NBSApplicationStateMonitor.getInstance().activityStarted(VideoPlayActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(VideoPlayActivity.class.getName());
        super.onStop();
    }
}
