/* Stand-in for the Megvii (Face++) SDK (com.megvii): what the detector found about the face in one frame (occlusion of the eyes and mouth, 0 to 1). */
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    public float mouthOcclusion;
}
