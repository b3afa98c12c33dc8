package com.velralio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes a press of the home key (the system closes its dialogs with reason "homekey"), so going to
 * the background that way is not announced with a toast; isExiting marks a quit by double back.
 */
public class HomeReceiver extends BroadcastReceiver {

    public static boolean isExiting = false;
    public static boolean homeKeyPressed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            homeKeyPressed = true;
        }
    }
}
