package com.velralio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * The device's network: connected or not, Wi-Fi, the operator's WAP proxy (old "cmwap"/"ctwap" access points).
 */
public class NetUtils {

    /** What the app sends as MAC address: Android hides the real one, so this is the system's placeholder. */
    public static String defaultMacAddress = DeviceInfoUtil.macAddress;
    public static String s_macAddress = DeviceInfoUtil.macAddress;

    private static NetworkInfo activeNetwork(Context context) {
        Context c = context != null ? context : BaseApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** Connected (or connecting) to a network. */
    public static boolean isNetworkReady(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 2 Wi-Fi, 1 2G, 3 4G, 0 other mobile. */
    public static int getNetworkType() {
        return DeviceInfoUtil.getNetworkTypeCode();
    }

    /** On a WAP access point, requests go through the operator's proxy. */
    public static boolean isWap() {
        return DeviceInfoUtil.getNetworkEntity().isWap;
    }

    public static String getWapProxyServer() {
        DeviceInfoUtil.NetworkEntity entity = DeviceInfoUtil.getNetworkEntity();
        return entity.isWap ? entity.proxyHost : null;
    }

    public static String getWapProxyIP() {
        return DeviceInfoUtil.getNetworkEntity().proxyHost;
    }
}
