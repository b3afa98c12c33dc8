/*
 * Opens in-app routes for an order detail page, a chat page and an add-comment page through
 * ExtRouteCenter, and adds the "UA" extra with value "TC" to each intent. Chat and add-comment
 * first need a user id. fetchUserId takes it from the encrypted preference "minsuUserId" when
 * present. Otherwise it requests it over the network, stores it, and only then calls back. If the
 * request fails, or succeeds with a null response, the listener is never called and no page opens.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.entity.MinSuInfoResp;
import com.dp.android.elong.ElongAPI;
import com.velralio.framework.netmid.request.RequestOption;

public class MinsuRouteUtil {

    static void saveUserId(String userId) {
        MinsuRouteUtil.putUserIdPref(userId);
    }

    public static void openOrderDetail(Context context, String orderId) {
        if (context == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        // The order id is inserted into the query unencoded. The route is opened only when a
        // context and a non-empty order id are given.
        String url = CommonConstants.Server.getMinsuUrl() + "/orderDetail?gorderId=" + orderId + "&from=el_all_order";
        ExtRouteCenter.open(context, url, new IntentInsert() {
            @Override
            public void onIntent(Intent intent) {
                intent.putExtra("UA", "TC");
            }
        });
    }

    public static void openChat(final Context context, final String collectId) {
        if (context == null) {
            return;
        }
        MinsuRouteUtil.fetchUserId(new UserIdListener() {
            @Override
            public void onUserId(String userId) {
                // The user id and collectId are concatenated unencoded into a path-only URL, with
                // no minsu server prefix.
                String url = "/chat?senderId=" + userId + "&collectId=" + collectId;
                ExtRouteCenter.open(context, url, new IntentInsert() {
                    @Override
                    public void onIntent(Intent intent) {
                        intent.putExtra("UA", "TC");
                    }
                });
            }
        });
    }

    public static void openAddComment(final Context context, final String inDate, final String outDate,
                                      final String apartmentName, final String orderId,
                                      final String gorderId, final long houseId, final String houseImageUrl) {
        MinsuRouteUtil.fetchUserId(new UserIdListener() {
            @Override
            public void onUserId(String userId) {
                /**
                 * 跳到新的简单点评
                 * 增加Uid为sendid参数
                 * */
                String url = CommonConstants.Server.getMinsuUrl() + "/addComment?inDate=" + inDate + "&outDate="
                        + outDate + "&ApartmentName=" + Uri.encode(apartmentName)
                        + "&OrderId=" + orderId + "&GorderId=" + gorderId
                        + "&HouseId=" + houseId + "&HouseImageUrl=" + Uri.encode(houseImageUrl)
                        + "&SenderId=" + userId;
                ExtRouteCenter.open(context, url, new IntentInsert() {
                    @Override
                    public void onIntent(Intent intent) {
                        intent.putExtra("UA", "TC");
                    }
                });
            }
        });
    }

    private static void putUserIdPref(String userId) {
        BasePrefUtil.putEncryptedObject("minsuUserId", (Object) userId);
    }

    private static void fetchUserId(UserIdListener userIdListener) {

        // A cached non-empty id makes the listener run synchronously on the calling thread. The
        // network path runs it later from the request callback.
        String userId = BasePrefUtil.getEncrypted("minsuUserId");
        if (TextUtils.isEmpty(userId)) {
            RequestOption requestOption = new RequestOption();
            JSONObject jsonObject = new JSONObject();
            requestOption.setJsonParam(jsonObject);
            requestOption.setHusky(ElongAPI.pluginLogin);
            ElongHttpClient.requestWithBackCallback(requestOption, MinSuInfoResp.class,
                    new ElongReponseCallBack<MinSuInfoResp>() {
                        @Override
                        public void onSuccess(MinSuInfoResp minSuInfoResp) {
                            if (minSuInfoResp != null) {
                                // The id is cached before the listener runs, so later calls take
                                // the synchronous branch.
                                MinsuRouteUtil.saveUserId(minSuInfoResp.Uid);
                                if (userIdListener != null) {
                                    userIdListener.onUserId(minSuInfoResp.Uid);
                                }
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
        } else {
            userIdListener.onUserId(userId);
        }
    }

    interface UserIdListener {
        void onUserId(String userId);
    }
}
