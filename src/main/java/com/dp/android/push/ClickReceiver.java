/*
 * Receives the broadcast that NotificationUtil.show builds, whether it is sent directly or fired
 * by a tapped notification. It reads the string extras that show packed, routes to the target page
 * and then reports that the push was opened.
 */
package com.dp.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dp.android.elong.route.PushReceiverRouter;

public class ClickReceiver extends BroadcastReceiver {
    private static final String TAG = ClickReceiver.class.getSimpleName();

    public ClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String activeId = intent.getStringExtra("activeid");
        String mIsUpgrade = intent.getStringExtra("mIsUpgrade");
        String mVipName = intent.getStringExtra("mVipName");
        String pushId = intent.getStringExtra("pushId");
        String msgId = intent.getStringExtra("msgId");
        Log.e(TAG, "url = " + url + " ,title = " + title + ",mIsUpgrade = " + mIsUpgrade + ",mVipName = " + mVipName);
        // Routing runs before the open report. The flag true and the number 65534 are passed to
        // the router exactly as written.
        PushReceiverRouter.routePush(context, url, title, mIsUpgrade, mVipName, true, 65534);
        PushElongUtils.reportPushOpened(context, activeId, pushId, msgId);
    }
}
