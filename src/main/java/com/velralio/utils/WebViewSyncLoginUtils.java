/*
 * Keeps the app's login state and its web views in step. saveLogin and saveUserRank write into the
 * shared User instance and then announce a login with the same action, sent both system-wide and
 * as a local broadcast inside the app. requestUserInfo and requestUserRankInfo start asynchronous
 * JSON requests to the user endpoint and return the results through the given listener. syncCookie
 * stores a cookie built from the device ID for a given URL and then persists the cookie store.
 */
package com.velralio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.myelong.usermanager.User;

public class WebViewSyncLoginUtils {
    /**
     * Any exception is logged and swallowed. Because the broadcast comes last, a failure partway
     * through leaves the user partly updated and sends no broadcast.
     */
    public static void saveLogin(Context context, JSONObject UserQueryInfoV2, String SessionToken) {
        try {
            User user = User.getInstance();
            user.setSessionToken(SessionToken);
            user.updateUserInfo(UserQueryInfoV2);
            user.setName(UserQueryInfoV2.getString("Name"));
            user.setDynamicLogin(false);
            sendLoginBroadcast(context);
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
        }
    }

    public static void sendLoginBroadcast(Context context) {
        // 发送登录成功广播
        Intent mIntent = new Intent();
        mIntent.setAction("com.dp.elong.broadcast.action.login");
        // The intent is sent twice, once system-wide through the context and once through the
        // app's LocalBroadcastManager, so receivers registered either way get it.
        context.sendBroadcast(mIntent);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(mIntent);
    }

    public static void saveUserRank(JSONObject userRankinfo, Activity context) {
        User.getInstance().setUserRankInfo(userRankinfo);
        Intent mIntent = new Intent();
        mIntent.setAction("com.dp.elong.broadcast.action.login");
        context.sendBroadcast(mIntent);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(mIntent);
    }

    /**
     * The session token goes into the Header of the default request parameters. If that Header
     * can't be read, the method returns without sending anything.
     */
    public static void requestUserInfo(Activity activity, int actionID, String sessionToken, BaseAsyncTaskListener taskListener) {
        JSONObject postData = JSONInterfaceManager.getGetRequestParams();
        try {
            JSONObject header = (JSONObject) postData.get("Header");
            header.put("SessionToken", sessionToken);
            postData.put("Header", header);
        } catch (JSONException e) {
            return;
        }
        JSONAsyncTask.execute(activity, actionID, AppConstants.userUrl, "userInfo",
                postData, taskListener, 0, 0);
    }

    /**
     * No session token is added here, unlike requestUserInfo.
     */
    public static void requestUserRankInfo(Activity activity, int actionID,
                                           BaseAsyncTaskListener taskListener) {
        JSONObject postData = JSONInterfaceManager.getGetRequestParams();
        JSONAsyncTask.execute(activity, actionID, AppConstants.userUrl, "UserRankInfo",
                postData, taskListener, 0, 0);
    }

    @SuppressLint("NewApi")
    public static void syncCookie(Activity mContext, String url) {
        try {
            CookieSyncManager.getInstance();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // The cookie value is the device ID, scoped to a fixed parent domain with path "/", so
            // it covers every page under that domain.
            String cookie = "H5CookieId=" + Utils.getDeviceID(mContext) + ";domain=.hotelapp.example;Path=/";

            cookieManager.setCookie(url, cookie);
            // Before Lollipop, cookies are persisted through CookieSyncManager.sync; from Lollipop
            // on, CookieManager.flush does this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }
}
