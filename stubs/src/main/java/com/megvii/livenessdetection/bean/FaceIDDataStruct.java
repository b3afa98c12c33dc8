/* Stand-in for the Megvii (Face++) SDK (com.megvii): the data a finished liveness check hands on: its delta and its images by name. */
package com.megvii.livenessdetection.bean;

import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images;

    public FaceIDDataStruct(String delta, Map<String, byte[]> images) {
        this.delta = delta;
        this.images = images;
    }
}
