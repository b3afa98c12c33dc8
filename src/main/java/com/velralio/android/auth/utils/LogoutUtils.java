package com.velralio.android.auth.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.auth.AuthApi;
import com.velralio.base.BaseApplication;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;

/**
 * 退出登录: the server's ticket of this session is made void (logoutTicket), the stored user is
 * cleared, and the logout broadcast goes out.
 */
public class LogoutUtils {

    public static void logout2(Context context) {
        User user = User.getInstance();
        if (user.isLogin()) {
            JSONObject param = new JSONObject();
            param.put("sessionToken", user.getSessionToken());
            RequestOption option = new RequestOption();
            option.setJsonParam(param);
            option.setHusky(AuthApi.logoutTicket);
            // The answer changes nothing here: the local session ends either way.
            ElongHttpClient.requestWithBackCallback(option, BaseResponse.class, new ElongReponseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                }

                @Override
                public void onError(String error) {
                }
            });
        }
        user.logout();
        user.setDynamicLogin(false);
        Intent intent = new Intent("com.dp.elong.broadcast.action.logout");
        LocalBroadcastManager.getInstance(context != null ? context.getApplicationContext()
                : BaseApplication.getInstance()).sendBroadcast(intent);
    }
}
