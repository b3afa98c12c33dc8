/*
 * Static helpers that check whether the active network is Wi-Fi and format a count of seconds as a
 * clock string.
 */
package com.velralio.video.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * 判断当前网络是否为WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields false, as does any non-Wi-Fi type such as mobile data.
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if(info == null) return false;
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * 将秒数格式化为时间字符串
     */
    public static String formatTime(Object se) {
        // Only Integer or numeric String input is read; anything else stays 0 and prints 00:00,
        // and a non-numeric string throws NumberFormatException.
        int time = 0;
        if (se instanceof Integer) {
            time = (Integer) se;
        }
        if (se instanceof String) {
            time = Integer.valueOf((String) se);
        }
        int second = time % 60;
        int minute = time / 60;
        if (minute > 0) {
            // From here hour holds minutes within the hour and minute holds whole hours; e.g. 3725
            // gives 01:02:05, 125 gives 02:05, 45 gives 00:45.
            int hour = minute % 60;
            minute = minute / 60;
            if (minute > 0) {
                return (minute >= 10 ? minute + "" : "0" + minute) + ":" + (hour >= 10 ? hour + "" : "0"
                        + hour) + ":" + (second >= 10 ? second + "" : "0" + second);
            } else {
                return (hour >= 10 ? hour + "" : "0" + hour) + ":"
                        + (second >= 10 ? second + "" : "0" + second);
            }
        } else {
            return "00:" + (second >= 10 ? second + "" : "0" + second);
        }
    }
}
