/*
 * Converts latitude and longitude among WGS-84, GCJ-02 and BD-09 with stateless static functions
 * that each return a new LbsPoint, latitude first. WGS-84 to GCJ-02 adds an offset computed by
 * calcDelta, but only for points inside a fixed latitude and longitude box. GCJ-02 to WGS-84
 * inverts that step numerically by bisection. BD-09 and GCJ-02 convert through a fixed shift and
 * small polar perturbations. Conversions between WGS-84 and BD-09 chain through GCJ-02.
 */
package com.qualerel.location;

import com.qualerel.location.entity.LbsPoint;

/**
 * EN: 坐标转换器 CN: 采用工具类方式，避免对Android平台的依赖 CN:
 * 提供了wgs84坐标转换为bd09，gcj02坐标二者与bd09坐标的相互转换。
 * 
 */
public class CoordConverter
{
    // x_pi = 3.14159265358979324 * 3000.0 / 180.0
    private static final double X_PI = 52.35987755982988;
    /**
     * Semi-major axis in metres of the ellipsoid that calcDelta uses for its radius-of-curvature
     * terms.
     */
    private static final double A = 6378245.0; // 长半轴
    /**
     * calcDelta uses this value as the squared eccentricity e² in 1 − e²·sin²(lat), not as a
     * flattening.
     */
    private static final double EE = 0.00669342162296594323; // 扁率

    /*
     * 禁止创建
     */
    private CoordConverter() {}

    /*
     * 百度经纬度坐标转换为国测局经纬度坐标
     * 
     * @param lat,lng 百度经纬度坐标
     * 
     * @return 国测经纬度坐标LbsPoint
     */
    public static LbsPoint bd09ToGcj02(double lat, double lng)
    {
        // Removes the fixed BD-09 shift of 0.0065 in longitude and 0.006 in latitude before
        // undoing the polar distortion.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        // Radius and angle get the opposite small sine and cosine terms to those gcj02ToBd09 adds,
        // so the two methods are approximate inverses of each other.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double lon = z * Math.cos(theta);
        lat = z * Math.sin(theta);
        return new LbsPoint(lat, lon);
    }

    /*
     * 百度经纬度坐标转换为世界标注经纬度坐标
     * 
     * @param lat,lon 百度经纬度坐标
     * 
     * @return 世界标准经纬度坐标LbsPoint
     */
    public static LbsPoint bd09ToWgs84(double lat, double lon)
    {
        // Chains through GCJ-02, so the result inherits the 1e-9 bisection tolerance and the
        // 10000-pass cap of gcj02ToWgs84.
        LbsPoint gcj02 = bd09ToGcj02(lat, lon);
        return gcj02ToWgs84(gcj02.lat, gcj02.lon);
    }

    /*
     * 计算经纬度距离
     */
    private static LbsPoint calcDelta(double wgsLat, double wgsLon)
    {
        // Offsets are measured from longitude 105 and latitude 35, and the longitude offset is
        // passed as the first argument of both transform functions.
        double latDelta = transformLat(wgsLon - 105.0, wgsLat - 35.0);
        double lonDelta = transformLng(wgsLon - 105.0, wgsLat - 35.0);
        double radLat = wgsLat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts to degrees by dividing by the prime-vertical radius A/√(1−e²sin²φ) times cos φ,
        // times π/180.
        lonDelta = (lonDelta * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Latitude uses the meridian radius A(1−e²)/(1−e²sin²φ)^1.5 instead, again times π/180.
        latDelta = (latDelta * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        return new LbsPoint(latDelta, lonDelta);
    }

    /*
     * 国测局经纬度坐标转换为百度经纬度坐标
     * 
     * @param lat,lon 国测局经纬度坐标
     * 
     * @return 百度经纬度坐标LbsPoint
     */
    public static LbsPoint gcj02ToBd09(double lat, double lon)
    {
        // Forward BD-09 step: distorts the point in polar form, then adds the fixed shift that
        // bd09ToGcj02 subtracts.
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LbsPoint(bd_lat, bd_lon);
    }

    /*
     * 国测局经纬度坐标转换为世界标准经纬度坐标
     * 
     * @param gcjLat,gcjLon 国测局经纬度坐标
     * 
     * @return 世界标准经纬度坐标LbsPoint
     */
    public static LbsPoint gcj02ToWgs84(double gcjLat, double gcjLon)
    {
        // Inverts wgs84ToGcj02 by bisecting each axis independently inside a ±0.01 degree box
        // around the input, so the result always lies within 0.01 degrees of the input on each
        // axis.
        final double MAX_ERROR = 1e-9;
        double initDelta = 0.01;
        double latMin = gcjLat - initDelta;
        double lonMin = gcjLon - initDelta;
        double latMax = gcjLat + initDelta;
        double lonMax = gcjLon + initDelta;
        double count = 0;
        LbsPoint p = null;
        double latHalf = 0;
        double lonHalf = 0;
        double latErrHalf = 0;
        double lonErrHalf = 0;
        while (true)
        {
            latHalf = (latMin + latMax) / 2;
            lonHalf = (lonMin + lonMax) / 2;

            // Each pass runs the forward transform at the box centre and compares it with the
            // target, assuming the forward mapping rises with each coordinate near the answer.
            p = wgs84ToGcj02(latHalf, lonHalf);
            latErrHalf = p.lat - gcjLat;
            lonErrHalf = p.lon - gcjLon;
            if (Math.abs(latErrHalf) < MAX_ERROR && Math.abs(lonErrHalf) < MAX_ERROR)
            {
                break;
            }
            else
            {
                // A forward result north of the target means the guess is too high, so the upper
                // bound drops; an error of zero or less raises the lower bound.
                if (latErrHalf > 0)
                {
                    latMax = latHalf;
                }
                else
                {
                    latMin = latHalf;
                }
                if (lonErrHalf > 0)
                {
                    lonMax = lonHalf;
                }
                else
                {
                    lonMin = lonHalf;
                }
            }
            // The cap guarantees termination. The 0.02 degree box halves every pass, so about 25
            // passes shrink it to about 6e-10 degrees, and the last midpoint is returned either
            // way.
            if (++count > 10000)
            {
                return new LbsPoint(latHalf, lonHalf);
            }
        }
        return new LbsPoint(latHalf, lonHalf);
    }

    /*
     * 纬度转换表达式
     * 
     * @param wgsLat,wgsLon WGS84经度，WGS84纬度
     */
    private static double transformLat(double wgsLat, double wgsLon)
    {
        // Polynomial and sine terms in the offset coordinates; calcDelta later scales the sum to
        // degrees.
        double v = -100.0 + 2.0 * wgsLat + 3.0 * wgsLon + 0.2 * wgsLon * wgsLon + 0.1 * wgsLat * wgsLon + 0.2
                * Math.sqrt(Math.abs(wgsLat));
        v += (20.0 * Math.sin(6.0 * wgsLat * Math.PI) + 20.0 * Math.sin(2.0 * wgsLat * Math.PI)) * 2.0 / 3.0;
        v += (20.0 * Math.sin(wgsLon * Math.PI) + 40.0 * Math.sin(wgsLon / 3.0 * Math.PI)) * 2.0 / 3.0;
        v += (160.0 * Math.sin(wgsLon / 12.0 * Math.PI) + 320 * Math.sin(wgsLon * Math.PI / 30.0)) * 2.0 / 3.0;
        return v;
    }

    /*
     * 经度转换表达式
     * 
     * @param wgsLat,wgsLon WGS84经度，WGS84纬度
     * 
     * @return v 经度
     */
    private static double transformLng(double wgsLat, double wgsLon)
    {
        double v = 300.0 + wgsLat + 2.0 * wgsLon + 0.1 * wgsLat * wgsLat + 0.1 * wgsLat * wgsLon + 0.1 *
                Math.sqrt(Math.abs(wgsLat));
        v += (20.0 * Math.sin(6.0 * wgsLat * Math.PI) + 20.0 * Math.sin(2.0 * wgsLat * Math.PI)) * 2.0 / 3.0;
        v += (20.0 * Math.sin(wgsLat * Math.PI) + 40.0 * Math.sin(wgsLat / 3.0 * Math.PI)) * 2.0 / 3.0;
        v += (150.0 * Math.sin(wgsLat / 12.0 * Math.PI) + 300.0 * Math.sin(wgsLat / 30.0 * Math.PI)) * 2.0 / 3.0;
        return v;
    }

    /*
     * 世界标准经纬度坐标转换为百度经纬度坐标
     * 
     * @param lat,lon 世界标准经纬度坐标
     * 
     * @return 百度经纬度坐标LbsPoint
     */
    public static LbsPoint wgs84ToBd09(double lat, double lon)
    {
        LbsPoint gcj02 = wgs84ToGcj02(lat, lon);
        return gcj02ToBd09(gcj02.lat, gcj02.lon);
    }

    /*
     * 世界标准经纬度坐标转换为国测局经纬度坐标
     * 
     * @param lat,lon 世界标准经纬度坐标
     * 
     * @return 国测局经纬度坐标LbsPoint
     */
    public static LbsPoint wgs84ToGcj02(double lat, double lon)
    {
        // Points outside the box pass through unchanged, so gcj02ToWgs84 also returns them to
        // within 1e-9.
        if (isOutOfChina(lat, lon))
        {
            return new LbsPoint(lat, lon);
        }
        else
        {
            LbsPoint delta = calcDelta(lat, lon);
            return new LbsPoint(lat + delta.lat, lon + delta.lon);
        }
    }

    /*
     * 判断是否在中国国内
     * 
     * @param lat,lon WGS84坐标
     * 
     * @return 是否在中国国内 boolean
     */
    private static boolean isOutOfChina(double lat, double lon)
    {
        // Rectangular bounds: longitude 72.004 to 137.8347, latitude 0.8293 to 55.8271, and a
        // point on a bound counts as inside. For example, lat 35 with lon 140 is outside and is
        // returned unchanged.
        if (lon < 72.004 || lon > 137.8347)
        {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271)
        {
            return true;
        }
        return false;
    }
}
