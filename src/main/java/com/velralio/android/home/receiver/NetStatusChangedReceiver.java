/*
 * Turns connectivity broadcasts into a single int for one optional listener. It reports -1 when
 * there is no active network, and otherwise reports ConnectivityManager.TYPE_MOBILE or TYPE_WIFI.
 * With no listener set, events are only logged.
 */
package com.velralio.android.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetStatusChangedReceiver extends BroadcastReceiver {

    private static final String TAG = NetStatusChangedReceiver.class.getSimpleName();

    /**
     * Only one listener is held. setListener replaces any earlier one, and passing null silences
     * every callback.
     */
    private NetChangedListener listener;

    public void setListener(NetChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network. The listener then receives -1, a value
        // distinct from every ConnectivityManager type constant.
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {//无网络连接
            if (listener != null) {
                Log.d(TAG, "-------ConnectivityManager.TYPE_NONE");
                listener.onNetTypeChanged(-1);
            }
        } else {//有网络
            // Any other network type matches no case, so the listener hears nothing for it.
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    Log.d(TAG, "-------ConnectivityManager.TYPE_MOBILE");
                    if (listener != null) {
                        listener.onNetTypeChanged(ConnectivityManager.TYPE_MOBILE);
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    Log.d(TAG, "-------ConnectivityManager.TYPE_WIFI");
                    if (listener != null) {
                        listener.onNetTypeChanged(ConnectivityManager.TYPE_WIFI);
                    }
                    break;
            }

        }
    }

    public interface NetChangedListener {
        void onNetTypeChanged(int netState);
    }

}
