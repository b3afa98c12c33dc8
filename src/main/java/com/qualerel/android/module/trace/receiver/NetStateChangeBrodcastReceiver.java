/*
 * Reports network type changes: each connectivity broadcast reads the current type, logs it, and
 * passes it to the NetStateMonitor only when it differs from the last type this receiver instance
 * saw.
 */
package com.qualerel.android.module.trace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.NetStateMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.utils.LogCat;

public class NetStateChangeBrodcastReceiver extends BroadcastReceiver {

    /**
     * Starts null, so the first broadcast is reported unless the type read is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    private String lastNetState;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            String currentNetState = NetworkTypeUtil.getNetworkType(context);
            LogCat.debug("Netstate change", currentNetState);
            if (!TextUtils.equals(currentNetState, lastNetState)) {
                TraceClient.getMonitor(NetStateMonitor.class).setState(currentNetState).report();
            }
            lastNetState = currentNetState;
        }
    }
}
