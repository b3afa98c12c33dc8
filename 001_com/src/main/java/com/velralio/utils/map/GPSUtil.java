package com.velralio.utils.map;

/**
 * Coordinate conversions between the map systems the app meets: Baidu's BD-09 and the GCJ-02
 * system Google and AMap use in China.
 */
public class GPSUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD-09 to GCJ-02. Takes (lon, lat) and returns {lon, lat}.
     */
    public static double[] baiduToGoogle(double bdLon, double bdLat) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
