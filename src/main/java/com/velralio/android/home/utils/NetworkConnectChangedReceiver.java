package com.velralio.android.home.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity-change receiver that tells its callback when the device is connected.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public interface NetworkCallback {
        void onConnected();
    }

    private NetworkCallback networkCallback;

    public void setNetworkCallback(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkCallback != null && NetUtils.isNetworkConnected(context)) {
            networkCallback.onConnected();
        }
    }
}
