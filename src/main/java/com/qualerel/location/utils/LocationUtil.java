/*
 * Two static helpers for place data. One writes converted coordinates into a PlaceInfo builder,
 * and the other stores a PlaceInfo through the cache library. Both return without doing anything
 * when any argument is null.
 */
package com.qualerel.location.utils;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.location.ICoordinateHandler;
import com.qualerel.location.entity.LbsPoint;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;

public class LocationUtil {
    /**
     * @param originalInfo   原始定位信息
     * @param builder        同城地址信息
     * @param coordinateUtil 坐标系转换类
     */
    public static void applyConvertedCoordinates(PlaceInfo.Builder builder, LocationInfo originalInfo, ICoordinateHandler coordinateUtil) {
        if (builder == null || originalInfo == null || coordinateUtil == null) {
            return;
        }

        // Passes the coordinate type of the original fix so the handler knows what system to
        // convert from. When convert2 returns null, the builder keeps whatever latitude and
        // longitude it already had.
        LbsPoint lbsPoint = coordinateUtil.convert2(originalInfo.getLatitude(), originalInfo.getLongitude(), originalInfo.getCoordType());
        if (lbsPoint != null) {
            builder.latitude(lbsPoint.lat)
                    .longitude(lbsPoint.lon);
        }
    }

    /**
     * 缓存 PlaceInfo
     */
    public static void cachePlaceInfo(Context context, PlaceInfo placeInfo) {
        if (context == null || placeInfo == null) {
            return;
        }

        // Uses the application context, so the handler is not tied to the context passed in. Code
        // that reads this entry back must use the same key "lbs" and name "lbsCache".
        CacheHandler cache = Cache.getInstance(context.getApplicationContext()).newHandler(CacheHandler.Format.OBJ_JSON)
                .setInnerPath()
                .setKey("lbs")
                .setName("lbsCache");

        // The write is asynchronous, so this method returns before the data is stored. No callback
        // is passed, so the caller is not told when the write finishes.
        cache.asyncWriter().write(placeInfo, PlaceInfo.class, null);
    }
}
