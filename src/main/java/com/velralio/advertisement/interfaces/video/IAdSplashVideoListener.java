package com.velralio.advertisement.interfaces.video;

/**
 * 开屏广告回调
 */
public abstract class IAdSplashVideoListener implements VideoListener {

    /**
     * splash 视频播放结束
     */
    public abstract void onVideoFinish();

    /**
     * 视频暂停
     */
    public void onVideoPause() {

    }

    /**
     * splash 视频开始展示
     */
    public void onVideoShow() {

    }

    /**
     * splash 视频被点击
     */
    public void onVideoClick() {

    }
}
