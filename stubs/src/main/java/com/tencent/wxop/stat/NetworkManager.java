/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat): the network facts a report carries (carrier name). */
package com.tencent.wxop.stat;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkManager {
    private static NetworkManager instance;
    private final Context context;

    private NetworkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) instance = new NetworkManager(context);
        return instance;
    }

    public String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }
}
