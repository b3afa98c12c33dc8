/* Stand-in for the Megvii (Face++) SDK (com.megvii): one camera frame as seen by the liveness detector. */
package com.megvii.livenessdetection;

public class DetectionFrame {
}
