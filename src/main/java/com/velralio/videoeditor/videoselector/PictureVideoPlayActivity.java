/*
 * Plays a local video, received as the parcelable "video" extra, in a VideoView with a
 * MediaController, a back button and a play button. onCreate reads the path, wires the listeners
 * and starts a screenshot capture through ElongVideoEditor behind a loading dialog. Playback
 * itself is driven by the lifecycle: onStart sets the path and starts, onPause records the
 * position and stops, and onResume seeks back to it. A black background hides the view until the
 * first frame renders, and the play button reappears when playback completes.
 */
package com.velralio.videoeditor.videoselector;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velralio.videoeditor.R;
import com.velralio.videoeditor.editor.ElongVideoEditor;
import com.velralio.videoeditor.editor.entity.ElongVideo;
import com.velralio.videoeditor.editor.listener.ElongVideoEditorListener;
import com.velralio.videoeditor.videoselector.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 外部预览视频
 */
@NBSInstrumented
public class PictureVideoPlayActivity extends PictureBaseActivity implements
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Set once in onCreate from the LocalMedia, then handed to the VideoView again in every
     * onStart.
     */
    private String videoPath = "";
    private VideoView videoView;
    private MediaController mediaController;
    private LocalMedia localMedia;
    /**
     * Playback position in milliseconds captured by onPause; -1 means there is nothing to restore,
     * and onResume resets it to -1 after seeking so a position is applied once.
     */
    private int savedPosition = -1;
    private ImageView playButton;
    private ImageView backButton;
    private ElongVideo editVideo;

    /**
     * Builds an ElongVideo from the path and the LocalMedia duration with the default logo, then
     * requests screenshots while the loading dialog shows; either outcome dismisses the dialog,
     * and progress values are ignored.
     */
    private void processVideo() {
        editVideo = new ElongVideo();
        editVideo.setInputPath(videoPath);
        editVideo.setDuration(localMedia.getDuration());
        editVideo.useDefaultLogo();
        showLoadingDialog();
        ElongVideoEditor.captureScreenshots(editVideo, new ElongVideoEditorListener() {
            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
            }

            @Override
            public void onProgress(float v) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context so that only AUDIO_SERVICE lookups are answered by the
        // application context; every other service name falls through to the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The back button closes the activity; the play button restarts the VideoView and hides
        // itself until onCompletion shows it again.
        int id = v.getId();
        if (id == R.id.picture_left_back) {
            finish();
        } else if (id == R.id.iv_play) {
            videoView.start();
            playButton.setVisibility(View.INVISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 NBSTraceEngine.startTracing(PictureVideoPlayActivity.class.getName()); 
        // The window flag is added before super.onCreate and setContentView, while the window is
        // still being configured.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_video_play);
        if (getIntent() == null) {
            finish();
        }
        // The "video" extra is required: its path is read at once here and its duration later in
        // processVideo.
        localMedia = (LocalMedia) getIntent().getParcelableExtra("video");
        videoPath = localMedia.getPath();
        backButton = (ImageView) findViewById(R.id.picture_left_back);
        videoView = (VideoView) findViewById(R.id.video_view);
        // Opaque black (alpha ff) masks the view until rendering starts, when onPrepared's info
        // listener switches it to fully transparent.
        videoView.setBackgroundColor(0xff000000);
        playButton = (ImageView) findViewById(R.id.iv_play);
        mediaController = new MediaController(this);

        videoView.setOnCompletionListener(this);

        videoView.setOnPreparedListener(this);

        videoView.setMediaController(mediaController);

        backButton.setOnClickListener(this);

        playButton.setOnClickListener(this);

        // Screenshot capture runs once per creation, separate from playback, which begins in
        // onStart.
        processVideo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // onCompletion checks playButton for null because these references are cleared here.
        mediaController = null;
        videoView = null;
        playButton = null;
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback, which releases the player. Example: paused at
        // 12500 ms, savedPosition becomes 12500; onStart then reloads and starts the video, and
        // onResume seeks to 12500 and resets the field to -1.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Registered on every prepare; only MEDIA_INFO_VIDEO_RENDERING_START is consumed (returns
        // true), and all other info codes return false.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                	videoView.setBackgroundColor(0x00000000);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRestart() {
    	 NBSAppInstrumentation.activityRestartBeginIns(PictureVideoPlayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
    	 NBSAppInstrumentation.activityResumeBeginIns(PictureVideoPlayActivity.class.getName());
        // onStart runs before onResume, so the path is already set on the VideoView when seekTo is
        // applied.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume(); 
        NBSAppInstrumentation.activityResumeEndIns();
        
        
    }
    @Override
    public void onStart() {
    	 NBSApplicationStateMonitor.getInstance().activityStarted(PictureVideoPlayActivity.class.getName());
        // Path and start are reapplied on every start, including after onRestart, because onPause
        // stopped playback.
        videoView.setVideoPath(videoPath);
        videoView.start();
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(PictureVideoPlayActivity.class.getName());
        super.onStop();
    }
}
