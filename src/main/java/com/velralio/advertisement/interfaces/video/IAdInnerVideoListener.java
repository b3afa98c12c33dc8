package com.velralio.advertisement.interfaces.video;

/**
 * video元素广告内部回调
 */
public interface IAdInnerVideoListener {

    /**
     * 开始播放视频
     */
    void onVideoStart();

    /**
     * 播放视频结束
     */
    void onVideoEnd();
}
