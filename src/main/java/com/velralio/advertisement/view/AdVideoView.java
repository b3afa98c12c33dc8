/*
 * Holds the state that the video-ad response callback reads: the video view, its type, the
 * context, and the download key and directory. InnerVideoListener forwards start and end events to
 * onPlayStart and onPlayEnd, which are both empty here.
 */
package com.velralio.advertisement.view;

import android.content.Context;

import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.video.IAdInnerVideoListener;
import com.velralio.advertisement.interfaces.video.IAdVideoView;

/**
 * 视频的View 说明
 */
public class AdVideoView {
	IAdVideoView adView;
	AdViewTypeEnum viewType;
	Context context;
	String downloadKey;
	String downloadDir;



	public void onPlayStart(){

	};


	public void onPlayEnd(){

	};

	/*
		 * 设置视频广告开始播放和结束播放回调
		 */
	static class InnerVideoListener implements IAdInnerVideoListener {
	    AdVideoView adVideoView;

	    @Override
	    public void onVideoStart() {
	        adVideoView.onPlayStart();
	    }

	    @Override
	    public void onVideoEnd() {
	        adVideoView.onPlayEnd();
	    }
	}
}
