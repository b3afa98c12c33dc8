/*
 * Reports the current connection as a two-element array: the kind ("Wi-Fi", "2G/3G" or "Unknown"),
 * plus the subtype name when the connection is mobile. Wi-Fi is checked first, so a connected
 * Wi-Fi wins over mobile data.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TravelNetworkUtils {
    /**
     * 确定设备当前所联网络状态：wifi or 2g/3g
     */
    public static String[] getNetworkStatus(Context context) {

        // Both slots default to "Unknown"; slot 1 changes only for a connected mobile network.
        String[] strResult = {"Unknown", "Unknown"};

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                strResult[0] = "Unknown";
                return strResult;
            }

            NetworkInfo info = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                strResult[0] = "Wi-Fi";

                return strResult;
            }
            info = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {

                strResult[0] = "2G/3G";
                strResult[1] = info.getSubtypeName();
            }
        } catch (Exception e) {
            // do nothing, just return
        }
        // Exceptions are swallowed, so callers always get a non-null two-element array.
        return strResult;
    }
}
