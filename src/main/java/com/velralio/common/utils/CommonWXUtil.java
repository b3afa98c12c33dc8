/*
 * Stores and reads WX account data as strings in the default SharedPreferences: open id, union id,
 * user-info JSON, token, refresh token and session token, each under its own fixed key. Every save
 * calls commit(), so the write reaches storage before the method returns. getPrefs is shared by
 * all methods and falls back to the application context when the caller passes null. clearWxData
 * resets all six entries. getWxUnionId combines two of them.
 */
package com.velralio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.BaseApplication;

/**
 * 常用的存取微信信息的工具类
 */
public class CommonWXUtil {

    public static void saveWxRefreshToken(Context context, String refreshToken) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The key must stay exactly as written, because getWxRefreshToken reads the value back by
        // the same string.
        editor.putString("WX.refrsh_token", refreshToken);
        editor.commit();
    }

    public static void saveWxToken(Context context, String wx_token) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WX.token", wx_token);
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // A null context is allowed; BaseApplication's application context is used instead, so
        // callers without an Activity can still reach the same preferences.
        Context temp = context == null ? BaseApplication.getInstance().getApplicationContext() : context;
        return PreferenceManager.getDefaultSharedPreferences(temp);
    }

    public static void saveWxOpenId(Context context, String openId) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weixin_openid", openId);
        editor.commit();
    }

    public static void saveWxUnionId(Context context, String unionid) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weixin_unionid", unionid);
        editor.commit();
    }

    public static void saveWxUserInfo(Context context, String wxUserInfo) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weixin_userinfo", wxUserInfo);
        editor.commit();
    }

    public static String getWxUnionId(Context context) {
        JSONObject userInfo = getWxUserInfo(context);
        String unionid = null;
        // The unionid field inside the stored user-info JSON takes priority. The separately saved
        // weixin_unionid entry is used only when there is no parsed JSON or that field is empty.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getString("unionid"))) {
            unionid = userInfo.getString("unionid");
        } else {
            SharedPreferences prefs = getPrefs(context);
            unionid = prefs.getString("weixin_unionid", null);
        }
        return unionid;
    }

    public static JSONObject getWxUserInfo(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String userInfo = prefs.getString("weixin_userinfo", null);
        JSONObject jo = null;
        try {
            // The stored text is parsed on every call, not cached; a parse error is printed and
            // leaves jo null, so callers must null-check.
            jo = JSON.parseObject(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    public static void saveWxSessionToken(Context context, String sessionToken) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weixin_sessiontoken", sessionToken);
        editor.commit();
    }

    public static void clearWxData(Context context) {
        // Three entries are overwritten with empty strings and three with null. With
        // SharedPreferences, putString with null removes the key, so those getters then return
        // their null default.
        saveWxOpenId(context, "");
        saveWxUnionId(context, "");
        saveWxUserInfo(context, "");
        saveWxToken(context, null);
        saveWxRefreshToken(context, null);
        saveWxSessionToken(context, null);
    }

    public static String getWxRefreshToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String refreshToken = prefs.getString("WX.refrsh_token", null);

        // Null when nothing was saved or after clearWxData removed the key.
        return refreshToken;
    }

    public static String getWxToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String wxToken = prefs.getString("WX.token", null);

        return wxToken;
    }

    public static String getWxSessionToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String wxSessionToken = prefs.getString("weixin_sessiontoken", null);

        return wxSessionToken;
    }

    public static String getWxOpenId(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String openId = prefs.getString("weixin_openid", null);

        return openId;
    }
}
