/*
 * Computes the great-circle distance in kilometres between two longitude/latitude points using the
 * haversine formula and an Earth radius of 6378.137 km.
 */
package com.velralio.android.hotelcontainer.utils;

/**
 * @description 定位类
 */
public class LbsUtils {
    /**
     * 计算两点之间的距离
     *
     * @param lng1 经度1
     * @param lat1 纬度1
     * @param lng2 经度2
     * @param lat2 纬度2
     * @return 两点之间的距离（公里）
     */
    public static double getDistance(double lng1, double lat1, double lng2,
                                     double lat2) {
        double radLng1 = toRadians(lng1);
        double radLat1 = toRadians(lat1);
        double radLng2 = toRadians(lng2);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = radLng1 - radLng2;
        // Here a is the latitude difference and b the longitude difference, both in radians. The
        // result s is the central angle in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Scaling by 10000, rounding, then dividing keeps four decimals. For example, 12.345678 km
        // becomes 12.3457.
        s = s * 6378.137 * 10000;
        s = Math.round(s);
        s /= 10000;
        return s;
    }

    private static double toRadians(double degree) {
        return degree * Math.PI / 180.0;
    }
}
