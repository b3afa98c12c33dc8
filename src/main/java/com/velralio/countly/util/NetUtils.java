/*
 * Reads the active network from ConnectivityManager and reduces it to a NetworkEntity or a small
 * numeric network class. It also reports the SIM operator name and the device IP address through
 * platform and DeviceInfoUtil calls.
 */
package com.velralio.countly.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.infrastructure.net.NetworkEntity;

public class NetUtils{
    /**
     * Starts from a fresh NetworkEntity and fills it only for an active mobile or Wi-Fi network;
     * with no active network the entity keeps its defaults.
     */
    public static final NetworkEntity getNetworkEntity(Context context) {
        ConnectivityManager connectivityManger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManger.getActiveNetworkInfo();
        // 无网络接入
        NetworkEntity entity = new NetworkEntity();
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For mobile networks the extra info carries the APN name. It is matched
            // case-insensitively against three WAP APN names to set a proxy server, and any other
            // APN leaves isWap unset.
            String proxyhost = networkInfo.getExtraInfo();
            if (proxyhost != null) {
                proxyhost = proxyhost.toLowerCase();
                if (proxyhost.contains("cmwap")) {
                    entity.isWap = true;
                    entity.wapProxyServer = "10.0.0.172";
                } else if (proxyhost.contains("ctwap")) {
                    entity.isWap = true;
                    entity.wapProxyServer = "10.0.0.200";
                } else if (proxyhost.contains("uniwap")) {
                    entity.isWap = true;
                    entity.wapProxyServer = "10.0.0.172";
                }
            }
            entity.networkType = ConnectivityManager.TYPE_MOBILE;
            entity.networkSubType = networkInfo.getSubtype();
        }
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            // 无线网
            entity.networkType = ConnectivityManager.TYPE_WIFI;
        }
        return entity;
    }

    /**
     * Maps the entity to a code: Wi-Fi gives 2, the four listed 2G subtypes give 3, LTE gives 5
     * and any other subtype gives 4. Anything that is not Wi-Fi, including no active network, goes
     * through the subtype checks.
     */
    public static final int getNetworkType(Context context){
        NetworkEntity entity = getNetworkEntity(context);
        if (entity.networkType == ConnectivityManager.TYPE_WIFI) {
            return 2;
        } else {
            if (entity.networkSubType == TelephonyManager.NETWORK_TYPE_1xRTT || entity.networkSubType == TelephonyManager.NETWORK_TYPE_CDMA ||
                    entity.networkSubType == TelephonyManager.NETWORK_TYPE_EDGE || entity.networkSubType == TelephonyManager.NETWORK_TYPE_GPRS) {
                return 3;
            } else if(entity.networkSubType == TelephonyManager.NETWORK_TYPE_LTE){
                return 5;
            } else{
                return 4;
            }
        }
    }

    public static final String getSimOperatorName2(Context context)
    {
        try
        {
            // Any exception, or an environment DeviceInfoUtil rejects, yields "unknown" instead of
            // the operator name.
            if (DeviceInfoUtil.isValidEnvironment(context))
            {
                TelephonyManager loTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                return loTelephonyManager.getSimOperatorName();
            }
        }
        catch (Exception loE)
        {

        }


        return "unknown";
    }

    public static String getDeviceInfo() {
        return DeviceInfoUtil.getDefaultIpAddress();
    }

}
