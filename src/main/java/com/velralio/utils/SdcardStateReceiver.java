/*
 * On every broadcast it receives, recomputes the shared storage flags first, then passes the fresh
 * values to the registered listener, if one is set.
 */
package com.velralio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SdcardStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HorizontalListViewUtil.refreshSdcardState(context);
        if (HorizontalListViewUtil.listener != null) {
            HorizontalListViewUtil.listener.onSdcardStateChanged(HorizontalListViewUtil.sdcardReadable, HorizontalListViewUtil.sdcardWritable);
        }
    }
}
