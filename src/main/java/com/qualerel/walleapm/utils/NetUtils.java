/*
 * Reports the device's carrier name and current network kind as strings for Android.
 * getNetworkEntity reads the active network once into a NetworkEntity, and getNetworkType and
 * getNetworkTypeName map its fields to labels. getNetworkType also calls isNetworkConnected, which
 * checks the Wi-Fi and mobile links directly instead of the active network. No state is kept
 * between calls, so the methods may be called in any order.
 */
package com.qualerel.walleapm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velralio.base.utils.DeviceInfoUtil;

public class NetUtils {

    /**
     * Returns "unknown" when the context is null, when no telephony service is available, or when
     * the lookup throws; otherwise it returns whatever the telephony service reports.
     */
    public static final String getOperatorName(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                return manager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            // ignored
        }
        return "unknown";
    }

    public static String getDeviceInfo(Context context) {
        return DeviceInfoUtil.getIpAddress2(context);
    }

    /**
     * Starts from a NetworkEntity whose fields are both -1 and fills it only from the active
     * network, so a null context or no active network returns the -1/-1 defaults.
     */
    public static final NetworkEntity getNetworkEntity(Context context) {
        NetworkEntity entity = new NetworkEntity();
        if (context == null) {
            return entity;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkinfo = connManager.getActiveNetworkInfo();

        //判断是否是CMWAP、CTWAP或UNIWAP接入点
        if ((networkinfo != null) && (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            String info = networkinfo.getExtraInfo();
            if (info != null) {
                info = info.toLowerCase();
                if (info.contains("cmwap") || info.contains("ctwap") || info.contains("uniwap")) {
                    // WAP接入点不做特殊处理
                }
            }
            // Only a mobile network sets subtype, so a Wi-Fi or other network leaves it at -1.
            entity.networkType = ConnectivityManager.TYPE_MOBILE;
            entity.subtype = networkinfo.getSubtype();
        }
        // A network has one type, so at most one of these two branches sets networkType.
        if ((networkinfo != null) && (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            entity.networkType = ConnectivityManager.TYPE_WIFI;
        }
        return entity;
    }

    /**
     * Wi-Fi wins first, then a disconnected device gives "unknown", and only then is the mobile
     * subtype used, so the result is never null.
     */
    public static final String getNetworkType(Context context) {
        NetworkEntity entity = getNetworkEntity(context);
        String netType = null;
        if (entity.networkType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (!isNetworkConnected(context)) {
            netType = "unknown";
        } else {
            // For example, subtype LTE gives "4g" and EDGE gives "2g". A subtype of -1, as when a
            // link counts as connected but the active network is not mobile, falls to the default
            // and gives "3g".
            switch (entity.subtype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4g";
                    break;
                default:
                    netType = "3g";
            }
        }

        return netType;
    }

    /**
     * Unlike getNetworkType, this does not check connectivity, so having no active network yields
     * subtype -1 and the result "UNKNOWN".
     */
    public static final String getNetworkTypeName(Context context) {
        NetworkEntity entity = getNetworkEntity(context);
        if (entity.networkType == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (entity.subtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Ignores which network is active and returns true as soon as either the Wi-Fi or the mobile
     * network is in the CONNECTED state.
     */
    public static final boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
