package com.velralio.android.auth.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.auth.AuthApi;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;

/**
 * After a login: fetches the user's profile (userInfo) and rank (UserRankInfo) and stores them in User.
 */
public class UpdateUserInfoUtil {

    public static void refreshUserData() {
        request(AuthApi.userInfo, false);
        request(AuthApi.UserRankInfo, true);
    }

    private static void request(IHusky husky, final boolean rank) {
        RequestOption option = new RequestOption();
        option.setJsonParam(new JSONObject());
        option.setHusky(husky);
        ElongHttpClient.requestWithBackCallback(option, BaseResponse.class, new ElongReponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                JSONObject result = response == null ? null : JSON.parseObject(response.getRespContent());
                // An error answer leaves the stored user as it is.
                if (result == null || result.getBooleanValue("IsError") || !User.getInstance().isLogin()) {
                    return;
                }
                if (rank) {
                    User.getInstance().setUserRankInfo(result);
                } else {
                    User.getInstance().updateUserInfo(result);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
