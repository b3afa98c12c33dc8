/*
 * Full-screen host for ElongVideoPlayerView. onCreate reads the URL, thumbnail, orientation lock,
 * play and voice status, length and file size from the launching Intent and passes them to the
 * view. Lifecycle calls then drive the view: play on resume, pause on pause, and releasePlayer on
 * destroy. The NBS calls wrap creation, start, resume, restart and stop for tracing.
 */
package com.velralio.video;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.velralio.lib.ui.videoplayer.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ElongVideoPlayerActivity extends Activity {
	private ElongVideoPlayerView playerView;
	private boolean onlyOneOrientation = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(ElongVideoPlayerActivity.class.getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay_activity);
		playerView = (ElongVideoPlayerView) findViewById(R.id.playerView);
		String videoUrl = getIntent().getStringExtra("videoUrl");
		String thumbnailPictureURL = getIntent().getStringExtra(
				"thumbnailPictureURL");
		// Missing extras fall back to defaults: false here, 1 for play and voice status, 1 for
		// length and 0 for file size.
		onlyOneOrientation = getIntent().getBooleanExtra("isOnlyOneOrientation", false);
		int playStatus = getIntent().getIntExtra("playStautus", 1);
		int voicStatus = getIntent().getIntExtra("voiceState", 1);
		// The long extras are narrowed to int, so values outside the int range wrap around.
		int totalTime =  (int) getIntent().getLongExtra("length", 1);
		int totalFlow = (int) getIntent().getLongExtra("fileSize",0) ;
		Log.e("---PlayerActivity: ", "------length-" + totalTime
				+ " "+ totalFlow);
		playerView.setTotalFlow(totalFlow);
		playerView.setThumbnailPictureURL(thumbnailPictureURL);
		playerView.setOnlyOneOrientation(onlyOneOrientation);

		playerView.setPlayTimeLength(totalTime);
		playerView.setVideoUrl(videoUrl);
		playerView.setPlayStautus(playStatus);
		playerView.setVoiceStatus(voicStatus);
		   NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is freed only here; onPause just pauses it, so returning through onResume can
		// play again.
		playerView.releasePlayer();
	}
	@Override
	protected void onPause() {
		super.onPause();
		playerView.pause();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(ElongVideoPlayerActivity.class.getName());
		super.onResume();
		playerView.play();
		   NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delegates unchanged, so every key keeps the default Activity handling.
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(ElongVideoPlayerActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(ElongVideoPlayerActivity.class.getName());
		super.onStart();	
		NBSAppInstrumentation.activityStartEndIns();
	}
	
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(ElongVideoPlayerActivity.class.getName());
		super.onStop();
	}
}
