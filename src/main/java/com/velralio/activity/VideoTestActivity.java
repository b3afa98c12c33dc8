/*
 * Provides a manual test screen for ElongCusVideoPlayerView. onCreate inflates
 * activity_video_test. initViews then looks up the player, six buttons and a text view, and
 * configures the player. bindClickListeners wires each button to one player call. Both setup
 * methods share the view fields, so initViews has to run first. Every click handler and most
 * lifecycle overrides wrap their real work in NBS instrumentation calls.
 */
package com.velralio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dp.android.elong.R;
import com.velralio.video.ElongCusVideoPlayerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Description:视频播放测试类
 */
@NBSInstrumented
public class VideoTestActivity extends Activity {

    /**
     * View references filled in by initViews from activity_video_test. They stay null until that
     * runs, and every click handler dereferences them.
     */
    private ElongCusVideoPlayerView playerView;
    private Button playButton;
    private Button pauseButton;
    private Button showDurationButton;
    private TextView durationText;
    private Button soundOffButton;
    private Button soundOnButton;
    private Button replayButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it as the last
        // step, so the span covers layout inflation and both setup methods.
        NBSTraceEngine.startTracing(VideoTestActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);

        // initViews must come before bindClickListeners, because the listeners are attached to
        // button fields that would otherwise still be null and throw a NullPointerException.
        initViews();
        bindClickListeners();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Attaches one anonymous listener per button. Each wraps a single player call between
     * onClickEventEnter and onClickEventExit, so the instrumentation sees the click's start and
     * end.
     */
    private void bindClickListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                playerView.play();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                playerView.pause();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        showDurationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Shows the player's current position followed by its total duration in the text
                // view, read at the moment of the click.
                durationText.setText(playerView.getCurrentPosition() + "" + playerView.getTotalVideoDuration());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        soundOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                playerView.mute();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        soundOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                playerView.unmute();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                playerView.reloadVideo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up every view by id, then configures the player before any click can reach it: one
     * orientation only, the on-screen controller disabled, and an event listener attached.
     */
    private void initViews() {
        playerView = findViewById(R.id.video_view);
        playButton = findViewById(R.id.btn_play);
        pauseButton = findViewById(R.id.btn_pause);
        showDurationButton = findViewById(R.id.btn_show_duration);
        durationText = findViewById(R.id.tv_video_duration);
        soundOffButton = findViewById(R.id.btn_sound_off);
        soundOnButton = findViewById(R.id.btn_sound_on);
        replayButton = findViewById(R.id.btn_replay);

        playerView.setOnlyOneOrientation(true);
        playerView.playVideo("");
        playerView.setPlayStautus(1);
        playerView.setPlayMode(0);
        playerView.setVoiceStatus(1);
        playerView.setControllerEnabled(false);
        playerView.isMuted();
        // All three callbacks are empty, so readiness, errors and completion are received but
        // change nothing on this screen.
        playerView.setPlayEventListener(new ElongCusVideoPlayerView.VideoPlayEventListener() {
            @Override
            public void onPlaybackReady() {

            }

            @Override
            public void onPlaybackError(String error) {

            }

            @Override
            public void onPlaybackCompleted() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to Activity, so key handling, including Back, stays the default.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume are each bracketed by begin and end instrumentation calls around the
        // super call.
        NBSAppInstrumentation.activityRestartBeginIns(VideoTestActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VideoTestActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        // Start is reported to the application state monitor before super.onStart, with
        // activityStartEndIns after it. onStop makes the matching report but has no end call.
        NBSApplicationStateMonitor.getInstance().activityStarted(VideoTestActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VideoTestActivity.class.getName());
        super.onStop();
    }
}
