/*
 * Plays a splash-screen video ad using a player and a countdown label inflated at construction.
 * play() does nothing unless setAdVideo supplied a non-empty url. With a url, it hands the url to
 * the player, reports the show, attaches the two click handlers and starts the countdown. The
 * splash listener receives show, click and finish events, and the inner listener receives start
 * and end events. Listeners are read only when each event fires.
 */
package com.velralio.advertisement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.advertisement.R;
import com.velralio.advertisement.interfaces.video.IAdInnerVideoListener;
import com.velralio.advertisement.interfaces.video.IAdSplashVideoListener;
import com.velralio.advertisement.interfaces.video.IAdVideoView;
import com.velralio.advertisement.interfaces.video.VideoListener;
import com.velralio.video.ElongVideoPlayerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Splash页广告视图View
 */

public class AdSplashVideoView extends IAdVideoView {
	private IAdSplashVideoListener splashListener; // 启动页相关动作的监听处理器
	private ElongVideoPlayerView videoPlayer; // 启动页广告展示区域
	private CountDownTextView countDownText; // 倒计时文字控件
	/**
	 * Defaults to 3 from the constructor and is handed to the countdown label when play() starts
	 * it.
	 */
	private int countDownTime;// 倒计时时间
	private String videoUrl;



	public AdSplashVideoView(Context context) {
		super(context);
		countDownTime = 3;
		initView();
	}

	@Override
	public View getShowView() {
		return this;
	}



	@Override
	public void setAdInnerListener(IAdInnerVideoListener listener) {
		innerListener = listener;
	}

	@Override
	public void setAdListener(VideoListener listener) {
		// The cast requires an IAdSplashVideoListener; any other VideoListener throws
		// ClassCastException here.
		splashListener = (IAdSplashVideoListener) listener;
	}

	public void setAdVideo(String videoPath){
		this.videoUrl = videoPath;
	}

	/**
	 * 设置启动页广告倒计时时长，为0时保持原值
	 * 
	 * @param countDown
	 */
	public void setCountDownTime(int countDown) {
		// Zero keeps the current value, so 0 can never be set; negative values are stored as
		// given.
		countDownTime = (countDown == 0) ? countDownTime : countDown;
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View contentView = layoutInflater.inflate(R.layout.fragment_splash_video_ad, null);
		videoPlayer = (ElongVideoPlayerView)contentView.findViewById(R.id.elongvideoplayerview);
		videoPlayer.setHideView();
		countDownText = (CountDownTextView) contentView.findViewById(R.id.tv_video_count_down);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		addView(contentView);
	}


	/**
	 * 设置点击图片相关信息，主要是跳转 视频点击时跳转设置，来源于布局文件添加
	 */
	private void setVideoClickListener() {
		if (videoPlayer != null) {
			videoPlayer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// A tap counts only once a url is set. It stops the countdown first, then
					// tells the inner listener the video ended, and then reports the click.
					if(!TextUtils.isEmpty(videoUrl)){
						countDownText.cancel();
						if (innerListener != null){
							innerListener.onVideoEnd();
						}
						if (splashListener != null) {
							splashListener.onVideoClick();
						}
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 设置点击图片相关信息，主要是跳转 倒计时时长设置，来源于布局文件添加
	 */
	private void setCountDownClickListener() {
		if (countDownText != null) {
			countDownText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Skipping stops the countdown and releases the player before reporting
					// onVideoFinish, the same event the countdown sends when it runs out. The
					// inner listener hears no end event on this path.
					countDownText.cancel();
					videoPlayer.releasePlayer();
					if (splashListener != null) {
						splashListener.onVideoFinish();
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	/**
	 * 启动倒计时，倒计时结束后通知监听器
	 */

	private void startCountDown() {
		if (countDownText != null) {
			// The duration is set before start(), and when the countdown finishes it reports
			// onVideoFinish, as a tap on the label does.
			countDownText.setCountDownTime(countDownTime);
			countDownText.start();
			countDownText.setCountDownFinishedListener(new CountDownTextView.OnCountDownFinishedListener() {
				@Override
				public void onCountDownFinished() {
					if (splashListener != null) {
						splashListener.onVideoFinish();
					}
				}
			});
		}
	}



	@Override
	public void play() {

		setCountDownTime(countDownTime);
		Log.e("=====videoad====","=====show=111="+videoUrl);
		// Without a url nothing is set up: no show event, no handlers and no countdown.
		if(!TextUtils.isEmpty(videoUrl)){
			Log.e("=====videoad====","=====开始播放视频===");
			videoPlayer.setVideoUrl(videoUrl);
			if(splashListener != null){
				splashListener.onVideoShow();
			}
			// Handlers are attached on every play() call, each replacing the view's previous click
			// listener.
			setVideoClickListener();
			setCountDownClickListener();
			startCountDown();
			if(innerListener != null && videoUrl != null){
				// onVideoStart fires last, after the show event and after the countdown has
				// started.
				innerListener.onVideoStart();
			}
		}
	}
}
