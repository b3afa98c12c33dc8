/*
 * Refreshes the signed-in user's profile and rank by sending two separate requests and writing
 * each good JSON reply into the User singleton. refreshUserInfo sends both requests one after the
 * other and does not wait for either reply or order them. Each success callback hands the parsing
 * to ThreadUtil. A reply that parses to null, or whose IsError is true, leaves User unchanged.
 * Error callbacks do nothing, so a failed request is dropped without notice.
 */
package com.velralio.android.flutter.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.config.ReqApi;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;

public class UpdateUserInfoUtil {

    /**
     * 更新用户信息
     */
    public static void refreshUserInfo() {
        // Each request has its own callback and writes a different part of User, so the two
        // replies can arrive in either order.
        requestUserInfo();
        requestUserRankInfo();
    }


    /**
     * 请求用户信息
     */
    private static void requestUserInfo() {
        RequestOption requestOption = new RequestOption();
        requestOption.setHusky(ReqApi.userInfo);
        ElongHttpClient.requestWithBackCallback(requestOption, BaseResponse.class, new ElongReponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse response) {
                if (response != null) {
                    try {
                        // The try only surrounds the call to ThreadUtil.execute.
                        ThreadUtil.execute(new Producer() {
                            @Override
                            public Object run() {
                                JSONObject jsonResult = (JSONObject) JSON.parse(response.getRespContent());
                                // getBooleanValue reads a missing IsError key as false, so only an
                                // explicit true stops the update.
                                if (jsonResult == null || jsonResult.getBooleanValue("IsError")) {
                                    return null;
                                }
                                // The whole parsed object is passed on; choosing fields is left to
                                // User.updateUserInfo.
                                User.getInstance().updateUserInfo(jsonResult);
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Works like requestUserInfo but uses the UserRankInfo endpoint and stores the reply through
     * setUserRankInfo.
     */
    private static void requestUserRankInfo() {
        RequestOption requestOption = new RequestOption();
        requestOption.setHusky(ReqApi.UserRankInfo);
        ElongHttpClient.requestWithBackCallback(requestOption, BaseResponse.class, new ElongReponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse response) {
                if (response != null) {
                    try {
                        ThreadUtil.execute(new Producer() {
                            @Override
                            public Object run() {
                                JSONObject jsonResult = (JSONObject) JSON.parse(response.getRespContent());
                                if (jsonResult == null || jsonResult.getBooleanValue("IsError")) {
                                    return null;
                                }
                                // Runs only when the reply parsed to a non-null object without an
                                // IsError flag.
                                User.getInstance().setUserRankInfo(jsonResult);
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
