package com.dp.android.elong.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.common.route.RouteCenter;

/**
 * Opens the page a push message (or a Flutter jump) links to.
 */
public class PushReceiverRouter {

    /**
     * True while the app is opened from a push notification; the launch screen then does not
     * count a normal open.
     */
    public static boolean isFromPush = false;

    public static void routePush(Context context, String url, String title, String isUpgrade, String vipName,
                                 boolean fromNotification, int requestCode) {
        isFromPush = fromNotification;
        handlePushJump(context, url, title, isUpgrade, vipName, fromNotification, requestCode);
    }

    /**
     * Routes the link through the app's router; without a link the home screen opens.
     */
    public static void handlePushJump(Context context, String url, String title, String isUpgrade, String vipName,
                                      boolean fromNotification, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.velralio.activity.others.TabHomeActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return;
        }
        RouteCenter.routeUrlWithCode(context, url, requestCode);
    }
}
