/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat): the statistics settings - app key, install channel, custom user id - read from the app's
   manifest meta-data (TA_APPKEY, InstallChannel) unless set; the local device id is kept in the
   app's preferences. */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class StatConfig {
    private static String appKey;
    private static String installChannel;
    private static String customUserId;

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            Object v = info.metaData.get(key);
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized String getAppKey(Context context) {
        if (appKey == null && context != null) appKey = metaData(context, "TA_APPKEY");
        return appKey;
    }

    public static synchronized void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static synchronized String getInstallChannel(Context context) {
        if (installChannel == null && context != null) installChannel = metaData(context, "InstallChannel");
        return installChannel;
    }

    public static synchronized void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }

    public static synchronized String getCustomUserId(Context context) {
        return customUserId;
    }

    public static synchronized void setCustomUserId(Context context, String id) {
        customUserId = id;
    }

    public static String getLocalMidOnly(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
        return sp.getString("mid", null);
    }
}
