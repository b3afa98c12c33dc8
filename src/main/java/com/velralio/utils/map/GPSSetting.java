package com.velralio.utils.map;

/**
 * Turns a device (WGS84) point into the BD-09 coordinates the rest of the app works in.
 */
public class GPSSetting {

    private final WGSGPS gps;

    public GPSSetting(WGSGPS gps) {
        this.gps = gps;
    }

    /** {lng, lat} in BD-09 for a WGS84 point. */
    public double[] transform(double lng, double lat) {
        double[] gcj = GPSUtil.wgs84ToGcj02(lng, lat);
        return GPSUtil.gcj02ToBd09(gcj[0], gcj[1]);
    }
}
