/*
 * Implements the auth service by handing logout to LogoutUtils and by applying a login-info JSON
 * string to the shared User. After an update it refreshes the open web view's login state, if a
 * web view instance exists, and then sends a local login broadcast.
 */
package com.velralio.android.auth.serviceimpl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.utils.LogoutUtils;
import com.velralio.base.BaseApplication;
import com.velralio.lib.common.support.service.auth.IAuthService;
import com.velralio.myelong.usermanager.User;

public class AuthServiceImpl implements IAuthService {

    @Override
    public void logout(Context context) {
        LogoutUtils.logout2(context);
    }

    @Override
    public void updateLoginInfo(Context context, String json) {
        JSONObject obj = JSON.parseObject(json);
        // When parsing yields no object, nothing is updated, refreshed or broadcast.
        if (obj != null) {
            User.getInstance().updateSecurityUserInfo(obj);
            // After an update through this path the login is marked as not dynamic.
            User.getInstance().setDynamicLogin(false);
            WebViewActivity webViewActivity = WebViewActivity.getInstance();
            if (webViewActivity != null) {
                webViewActivity.refreshLoginState();
            }
            sendLoginBroadcast();
        }
    }

    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dp.elong.broadcast.action.login");
        // The broadcast is local to the app process and carries no extras, only the login action.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }
}
