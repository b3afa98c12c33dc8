/*
 * Receives connectivity broadcasts and forwards the active network's info to the shared
 * NetworkStateDispatcher. The first matching broadcast also registers a watcher that only logs. A
 * static flag guards that step, so the watcher is added once per process however many receiver
 * instances exist. Broadcasts with other actions are logged and otherwise ignored.
 */
package com.velralio.framework.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velralio.base.utils.LogUtil;

public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = ConnectivityReceiver.class.getSimpleName();
    private static boolean sWatcherAdded;

    static String getTag() {
        return TAG;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logInfo(TAG, "onReceive()---" + intent.getAction());

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {// 当网络发生变化时
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // This can be null when no network is active; the dispatcher treats null as
            // disconnected.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (!sWatcherAdded) {
            sWatcherAdded = true;
            NetworkStateDispatcher.getInstance().addWatcher(new NetworkStateDispatcher.NetworkStateWatcher() {
                @Override
                public void onNetworkAvailable(NetworkInfo info) {
                    LogUtil.logInfo(getTag(), "onNetworkAvailable()---");
                }

                @Override
                public void onNetworkUnAvailable() {
                    LogUtil.logInfo(getTag(), "onNetworkUnAvailable()---");
                }

                @Override
                public void onNetworkTypeChanged(NetworkInfo info, int type) {
                    // Any mobile type is labelled "4g"; types other than Wi-Fi and mobile log an
                    // empty label.
                    String typeStr = type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "4g" : "";
                    LogUtil.logInfo(getTag(), "onNetworkTypeChanged()---type = " + typeStr);
                }
            });
            }
            // The watcher is added once, before the first dispatch, so it also receives that change.
            NetworkStateDispatcher.getInstance().onNetworkChanged(networkInfo);
        }
    }
}
