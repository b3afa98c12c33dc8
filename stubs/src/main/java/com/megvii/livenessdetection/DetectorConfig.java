/* Stand-in for the Megvii (Face++) SDK (com.megvii): the liveness detector's settings. */
package com.megvii.livenessdetection;

public class DetectorConfig {
    public final int timeout;

    DetectorConfig(int timeout) {
        this.timeout = timeout;
    }

    public static class Builder {
        private int timeout = 10000;

        public DetectorConfig build() {
            return new DetectorConfig(timeout);
        }
    }
}
