/*
 * Serializable holder for four media toggles: microphone on, speaker versus earpiece, front
 * camera, and camera on. The constructor starts them at true, true, true and false. The default
 * methods return those same constants without reading the fields.
 */
package com.velralio.android.flutter.trtc.util;

import java.io.Serializable;

/**
 * @功能描述: 视频配置表
 */
public class VideoImUserConfig implements Serializable {
    /**
     * 是否开麦
     */
    private boolean mMikeOpen;

    /**
     * Returns a fixed default, not the current state; isMikeOpen gives the live value.
     */
    public boolean defaultMike() {
        return true;
    }

    /**
     * true扬声器
     * false听筒
     */
    private boolean mAudioHandFreeMode;

    public boolean isDefaultAudioHandFreeMode() {
        return true;
    }

    /**
     * 前置摄像头
     */
    private boolean mFrontCamera;

    public boolean defaultFrontCamera() {
        return true;
    }

    /**
     * 摄像头打开
     */
    private boolean mCameraOpen;

    /**
     * Camera defaults to off, unlike the other three toggles.
     */
    public boolean defaultCamera() {
        return false;
    }

    public boolean isMikeOpen() {
        return mMikeOpen;
    }

    public void setMikeOpen(boolean mikeOpen) {
        mMikeOpen = mikeOpen;
    }

    public boolean isAudioHandFreeMode() {
        return mAudioHandFreeMode;
    }

    public void setAudioHandFreeMode(boolean audioHandFreeMode) {
        mAudioHandFreeMode = audioHandFreeMode;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        mCameraOpen = cameraOpen;
    }

    /**
     * Keep these starting values in step with the default methods above, which hard-code the same
     * values.
     */
    public VideoImUserConfig() {
        this.mMikeOpen = true;
        this.mAudioHandFreeMode = true;
        this.mFrontCamera = true;
        this.mCameraOpen = false;
    }
}
