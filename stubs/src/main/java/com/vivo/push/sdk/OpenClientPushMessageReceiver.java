/* Stand-in for the vivo push SDK (com.vivo.push.sdk): the receiver base the app extends. A broadcast with extra "vivo_regid"
   reaches onReceiveRegId; one with extra "vivo_notification" (UPSNotificationMessage) reaches
   onNotificationMessageClicked. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "vivo_regid";
    public static final String EXTRA_NOTIFICATION = "vivo_notification";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(EXTRA_REG_ID)) onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        Object n = intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (n instanceof UPSNotificationMessage) onNotificationMessageClicked(context, (UPSNotificationMessage) n);
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
