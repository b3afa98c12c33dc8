/*
 * Requests login tickets from the user service and stores the returned tickets on the shared User.
 * requestStarTicket takes the login request parameters, adds the ticket type and hands them to
 * JSONAsyncTask with the "getStarTicket" action, so the reply arrives at the caller's listener.
 * saveStarTicketInfo takes such a reply and copies the ticket and expiration time from its
 * "ticketInfo" and "tcTicketInfo" objects into User.getInstance().
 */
package com.dp.android.elong.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.webapp.entity.user.StarTicketInfo;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.myelong.usermanager.User;

/**
 * <br><b>ClassName:</b> LoginStarTicketUtils
 * <br><b>Description:</b> 登陆获取ticket
 */
public class LoginStarTicketUtils {


    /**
     * 请求星付Ticket
     *
     * @param activity
     * @param taskId
     * @param listener
     * @param starTycketType
     */
    public static void requestStarTicket(Activity activity, int taskId, BaseAsyncTaskListener listener, int starTycketType) {
        JSONObject jo = JSONInterfaceManager.getLoginRequestParams();
        try {
            jo.put("ticketType", starTycketType);
        } catch (JSONException e1) {
            // If the ticket type cannot be added, no request is sent and the listener is never
            // called.
            return;
        }
        JSONAsyncTask.execute(activity, taskId, AppConstants.userUrl, "getStarTicket", jo, listener, 0, 0);
    }

    /**
     * 保存StarTicket
     *
     * @param jsonObj
     */
    public static void saveStarTicketInfo(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                // Both objects are read up front; when a key is absent the lookup gives null, and
                // that block is skipped.
                JSONObject starTicketJsonObject = jsonObj.getJSONObject("ticketInfo");
                JSONObject tcTicketJsonObject = jsonObj.getJSONObject("tcTicketInfo");
                if (starTicketJsonObject != null) {// 获取到星网Ticket
                    StarTicketInfo starTicketInfo = JSON.parseObject(starTicketJsonObject.toJSONString(), StarTicketInfo.class);
                    if (starTicketInfo != null) {
                        User user = User.getInstance();
                        user.setStarTicket(starTicketInfo.ticket);
                        user.setStarTicketExpirationTime(starTicketInfo.expirationTime);
                    }
                }
                if (tcTicketJsonObject != null) {// 获取到同程Ticket
                    StarTicketInfo tcTicketInfo = JSON.parseObject(tcTicketJsonObject.toJSONString(), StarTicketInfo.class);
                    if (tcTicketInfo != null) {
                        User user = User.getInstance();
                        user.setTCTicket(tcTicketInfo.ticket);
                        user.setTCTicketExpirationTime(tcTicketInfo.expirationTime);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged under code -2. A failure while handling the first ticket
                // stops before the second ticket is saved.
                LogWriter.logException("LoginStarTicketUtils", -2, e);
            }
        }
    }

}
