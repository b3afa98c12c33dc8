package com.velralio.advertisement.view;

import android.content.Context;

import com.velralio.advertisement.entity.AdViewTypeEnum;
import com.velralio.advertisement.interfaces.video.IAdVideoView;

/**
 * 视频的View 说明
 */
public class AdVideoView {
	/**
	 * Package-private fields; the callback classes in this package read them directly.
	 */
	IAdVideoView adView;
	AdViewTypeEnum viewType;
	Context context;
	String downloadKey;
	String downloadDir;



	public void onPlayStart(){

	};


	public void onPlayEnd(){

	};
}
