/* Stand-in for the Megvii (Face++) SDK (com.megvii): grades the face in a frame. With no detection engine it always reports that no face is found. */
package com.megvii.livenessdetection;

import java.util.Collections;
import java.util.List;

public class FaceQualityManager {
    public enum FaceQualityErrorType {
        NONE,
        FACE_NOT_FOUND,
        FACE_POS_DEVIATED,
        FACE_NONINTEGRITY,
        FACE_TOO_DARK,
        FACE_TOO_BRIGHT,
        FACE_TOO_SMALL,
        FACE_TOO_LARGE,
        FACE_TOO_BLURRY,
        FACE_OUT_OF_RECT
    }

    private final float faceMaxSizeRatioThreshold;
    private final float minFaceQuality;

    public FaceQualityManager(float faceMaxSizeRatioThreshold, float minFaceQuality) {
        this.faceMaxSizeRatioThreshold = faceMaxSizeRatioThreshold;
        this.minFaceQuality = minFaceQuality;
    }

    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        return Collections.singletonList(FaceQualityErrorType.FACE_NOT_FOUND);
    }
}
