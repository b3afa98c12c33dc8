/*
 * Dialog button handler that switches the signed-in user to the session token held by the
 * activity.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.WebViewSyncLoginUtils;

class HotelDialogWebViewActivity$22 implements DialogInterface.OnClickListener {
    HotelDialogWebViewActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; every other button does nothing.
        if (which == -1) {
            // Logs out first, then installs the activity's sessionToken, sends the login
            // broadcast, shows a confirmation toast and routes currentActivity to the home route
            // path.
            User.getInstance().logout();
            User.getInstance().setSessionToken(this.activity.sessionToken);
            WebViewSyncLoginUtils.sendLoginBroadcast(this.activity);
            Toast.makeText(this.activity, "您已成功切换用户", Toast.LENGTH_SHORT).show();
            RouteCenter.routeUrl(this.activity.currentActivity, RouteConfig.MyElongHome.getRoutePath());
        }
    }
}
