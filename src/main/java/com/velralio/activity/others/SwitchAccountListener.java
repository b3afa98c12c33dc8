/*
 * Only the positive button acts: it logs the current user out, adopts the sessionToken held by
 * webViewActivity, broadcasts the login and routes to the account home page; other buttons do
 * nothing.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.RouteCenter;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.WebViewSyncLoginUtils;

class SwitchAccountListener implements DialogInterface.OnClickListener{
    /**
     * Must be assigned before the dialog is clicked, since onClick reads its sessionToken and
     * currentActivity at that moment.
     */
    WebViewActivity webViewActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which==DialogInterface.BUTTON_POSITIVE){
            User.getInstance().logout();
            User.getInstance().setSessionToken(webViewActivity.sessionToken);
            WebViewSyncLoginUtils.sendLoginBroadcast(webViewActivity);
            Toast.makeText(webViewActivity,"您已成功切换用户", Toast.LENGTH_SHORT).show();
            // Routing starts from currentActivity, not from webViewActivity itself.
            RouteCenter.routeUrl(webViewActivity.currentActivity, RouteConfig.MyElongHome.getRoutePath());
        }
    }
}
