/* Stand-in for the Megvii (Face++) SDK (com.megvii): the liveness detector. Without a licence (the licence stand-in always refuses) init() fails, so no detection runs:
   frames are not detected and no frame is ever valid. */
package com.megvii.livenessdetection;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class Detector {
    public enum DetectionType {
        NONE,
        BLINK,
        MOUTH,
        POS_PITCH,
        POS_YAW,
        POS_YAW_LEFT,
        POS_YAW_RIGHT,
        POS_PITCH_UP,
        POS_PITCH_DOWN,
        DONE,
        AIMLESS
    }

    public enum DetectionFailedType {
        ACTIONBLEND,
        NOTVIDEO,
        TIMEOUT,
        MASK,
        FACENOTCONTINUOUS,
        TOOMANYFACELOST,
        FACELOSTNOTCONTINUOUS,
        FACELOST
    }

    public interface DetectionListener {
        void onDetectionFailed(DetectionFailedType type);

        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        void onFrameDetected(long timeout, DetectionFrame detectionFrame);
    }

    private final Context context;
    private final DetectorConfig config;
    private DetectionListener listener;
    private boolean initialized;

    public Detector(Context context, DetectorConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Loads the model; false without a licence, which is always the case here. */
    public boolean init(Context context, byte[] model, String modelPath) {
        initialized = new LivenessLicenseManager(context).checkCachedLicense() > 0L;
        return initialized;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public boolean changeDetectionType(DetectionType type) {
        return initialized;
    }

    public boolean doDetection(byte[] data, int width, int height, int rotation) {
        return initialized;
    }

    public List<DetectionFrame> getValidFrame() {
        return Collections.emptyList();
    }

    /** The delta and best image of a passed check; null, since no frame is ever valid here. */
    public com.megvii.livenessdetection.bean.FaceIDDataStruct getFaceIDDataStruct() {
        return null;
    }

    public void reset() {
    }

    public void release() {
        initialized = false;
    }
}
