/* Stand-in for the Baidu map SDK (com.baidu.mapapi.navi): hands navigation over to the Baidu Map app
   by intent when that app is installed, else throws BaiduMapAppNotSupportNaviException;
   openWebBaiduMapNavi sends the route page's web address in a VIEW intent. */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
        return open(option.startPoint, option.endPoint, context);
    }

    public static boolean openBaiduMapNavi(NaviPara para, Context context) {
        return open(para.startPoint, para.endPoint, context);
    }

    private static boolean open(LatLng start, LatLng end, Context context) {
        if (end == null) throw new IllegalNaviArgumentException("end point must not be null");
        if (!isInstalled(context)) throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed.");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/navi?location=" + end.latitude + "," + end.longitude));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option.endPoint == null) throw new IllegalNaviArgumentException("end point must not be null");
        StringBuilder url = new StringBuilder("https://api.map.baidu.com/direction?output=html&mode=driving");
        if (option.startPoint != null) {
            url.append("&origin=").append(option.startPoint.latitude).append(',').append(option.startPoint.longitude);
        }
        url.append("&destination=").append(option.endPoint.latitude).append(',').append(option.endPoint.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
