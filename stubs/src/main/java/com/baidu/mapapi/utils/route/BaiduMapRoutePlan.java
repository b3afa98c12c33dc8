/* Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.route): hands a driving route over to the
   Baidu Map app by intent; throws IllegalStateException when that app is not installed. */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option.endPoint == null && option.endName == null) throw new IllegalArgumentException("end point must not be null");
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("BaiduMap app is not installed.");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving");
        if (option.startPoint != null) {
            uri.append("&origin=").append(option.startPoint.latitude).append(',').append(option.startPoint.longitude);
        }
        uri.append("&destination=");
        if (option.endPoint != null) uri.append(option.endPoint.latitude).append(',').append(option.endPoint.longitude);
        else uri.append(Uri.encode(option.endName));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
    }
}
