/* Stand-in for the Megvii (Face++) SDK (com.megvii): one camera frame as seen by the liveness detector. */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    /** The face found in this frame; no detection engine runs here, so none is ever found. */
    public FaceInfo getFaceInfo() {
        return null;
    }
}
