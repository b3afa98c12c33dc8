package com.velralio.advertisement.view;

import com.velralio.advertisement.interfaces.video.IAdInnerVideoListener;

/*
	 * 设置视频广告开始播放和结束播放回调
	 */
class AdVideoView$1 implements IAdInnerVideoListener {
    /**
     * Forwards the player's start and end events to the owning view's hooks.
     */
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
