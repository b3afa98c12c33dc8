/*
 * Builds driving-route deep-link strings for three map apps from an origin and destination LatLng
 * plus display names. Each static builder appends query parts to a StringBuffer in a fixed order
 * and holds no state. Place names pass through Uri.encode, so characters such as & or | inside a
 * name don't split the query.
 */
package com.velralio.hotel.utils;

import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class HotelGetNavigationURL {

    /**
     * 获得百度地图导航Url
     */
    public static String buildBaiduNavUrl(LatLng currentLatLng, String currentFormName,
                                          LatLng toLatLng, String toFormName, String regionName) {
        // A missing endpoint yields an empty string rather than null, so the result can be checked
        // with isEmpty before launching.
        if (currentLatLng == null || toLatLng == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("intent://map/direction?origin=latlng:");
        // Latitude comes first, then longitude, joined by a comma; for example 39.9 and 116.4 give
        // latlng:39.9,116.4, followed by |name: and the encoded label.
        sb.append(currentLatLng.latitude + "," + currentLatLng.longitude);
        sb.append("|name:");
        sb.append(Uri.encode(currentFormName));
        sb.append("&destination=latlng:");
        sb.append(toLatLng.latitude + "," + toLatLng.longitude);
        sb.append("|name:");
        sb.append(Uri.encode(toFormName));
        sb.append("&mode=driving");
        sb.append("&region=");
        sb.append(regionName);
        // Everything after # uses Android's intent URI syntax, naming bdapp as the scheme and the
        // Baidu map package as the handler.
        sb.append("&src=SampleApp|SampleApp#");
        sb.append("Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        return sb.toString();
    }

    /**
     * 获得高德地图导航Url
     */
    public static String buildAmapNavUrl(LatLng currentLatLng, String currentFormName,
                                         LatLng toLatLng, String toFormName, String regionName) {
        if (currentLatLng == null || toLatLng == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("androidamap://route?sourceApplication=SampleApp");
        // The origin coordinates go into separate slat and slon parameters, each as the raw double
        // that Java's string conversion prints.
        sb.append("&slat=" + currentLatLng.latitude);
        sb.append("&slon=" + currentLatLng.longitude);
        sb.append("&sname=" + Uri.encode(currentFormName));
        // The origin uses raw coordinates, while the destination goes through
        // HotelNavigationUtils. The second value is the latitude and the first is the longitude.
        sb.append("&dlat="
                + HotelNavigationUtils.getGpsSecondValue(toLatLng.latitude, toLatLng.longitude));
        sb.append("&dlon="
                + HotelNavigationUtils.getGpsFirstValue(toLatLng.latitude, toLatLng.longitude));
        sb.append("&dname=" + Uri.encode(toFormName));
        sb.append("&dev=0");
        sb.append("&m=0&t=2");
        return sb.toString();
    }

    /**
     * 获得腾讯地图导航Url
     */
    public static String buildQqNavUrl(LatLng currentLatLng, String currentFormName,
                                       LatLng toLatLng, String toFormName, String regionName) {
        if (currentLatLng == null || toLatLng == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("qqmap://map/routeplan?type=drive");
        sb.append("&from=" + Uri.encode(currentFormName));
        // Unlike tocoord below, the origin is written with raw coordinates in latitude,longitude
        // order.
        sb.append("&fromcoord=" + currentLatLng.latitude + "," + currentLatLng.longitude);
        sb.append("&to=" + Uri.encode(toFormName));
        // tocoord follows the same order as the Amap URL: the second value, then the first.
        sb.append("&tocoord="
                + HotelNavigationUtils.getGpsSecondValue(toLatLng.latitude, toLatLng.longitude)
                + ","
                + HotelNavigationUtils.getGpsFirstValue(toLatLng.latitude, toLatLng.longitude));
        sb.append("&policy=0&referer=SampleApp");
        return sb.toString();
    }
}
