/*
 * Keeps the user's customer attribute in step with login state. The first getInstance call creates
 * the singleton and registers a receiver on the global context for login and logout broadcasts. On
 * login it sends the getTCMemberCtripPromotionProperty request and, when the reply has no error,
 * stores the returned int as the attribute on User. On logout it resets the attribute to 0.
 */
package com.velralio.hotel.tchotel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.GlobalsInit;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.tchotel.homepage.entity.UserPropertyCtripPromotionBean;
import com.velralio.myelong.usermanager.User;

import java.io.Serializable;

public class UserPropertyCtripPromotion implements Serializable {

    private static UserPropertyCtripPromotion instance;

    public static UserPropertyCtripPromotion getInstance() {
        if (instance == null) {
            instance = new UserPropertyCtripPromotion();
            // Registration happens only when the instance is first created, so later getInstance
            // calls add no receivers.
            registLoginAction();
        }
        return instance;
    }

    public static void registLoginAction() {
        IntentFilter ft1 = new IntentFilter();
        ft1.addAction("action.account.login");
        ft1.addAction("action.account.logout");
        GlobalsInit.getContext().registerReceiver(loginReceiver, ft1);
    }

    /**
     * This static field is initialised when the class loads, which finishes before any static
     * method is called from outside, so registLoginAction never registers null.
     */
    private static BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "action.account.login")) {
                sendRequest(HotelAPI.getTCMemberCtripPromotionProperty, new ResponseResult());
            }
            else if (TextUtils.equals(action, "action.account.logout")) {
                // Logout does not wait for any request; the attribute is reset right away.
                User.getInstance().setCustomerAttribute("0");
            }
        }
    };

    static class ResponseResult implements IResponseCallback {

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            if (response == null) {
                return;
            }
            JSONObject result = null;
            try {
                // The cast relies on sendRequest asking for StringResponse. A reply that parses to
                // null, or invalid JSON, leaves the attribute unchanged.
                String data = ((StringResponse) response).getContent();
                result = (JSONObject) JSON.parse(data);
                if (result == null) {
                    return;
                }
            } catch (JSONException e) {
                return;
            }
            // getBooleanValue treats a missing IsError as false, so a reply without that key is
            // handled as success.
            if (!result.getBooleanValue("IsError")) {
                UserPropertyCtripPromotionBean bean = JSON.parseObject(result.toString(), UserPropertyCtripPromotionBean.class);
                int buffer = bean.getUserPropertyCtripPromotion();
                User.getInstance().setCustomerAttribute(String.valueOf(buffer));
            }
        }

        @Override
        public void onTaskReady(ElongRequest request) {
        }

        /**
         * Errors, cancels and timeouts are ignored, so the attribute keeps its previous value.
         */
        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError netFrameworkError) {
        }

        @Override
        public void onTaskCancel(ElongRequest request) {
        }

        @Override
        public void onTaskDoing(ElongRequest request) {

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
        }
    }

    private static void sendRequest(IHusky husky, ResponseResult responseResult) {
        RequestOption requestOption = new RequestOption();
        // Asking for StringResponse here is what lets onTaskPost cast the response and read its
        // raw content.
        requestOption.setBeanClass(StringResponse.class);
        requestOption.setHusky(husky);
        ElongRequest r = RequestExecutor.execute(requestOption, responseResult);
        r.setFlag(false);
    }
}
