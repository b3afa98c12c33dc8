/*
 * Builds the JSON parameter objects that request code sends, starting from a process-wide set of
 * common params. The first build loads a Header object from the LocalHeader shared preferences
 * into commonParams. Every build then clones commonParams and adds the current AccessToken and
 * SessionToken. The get helpers also add the flags that JSONAsyncTask reads to pick the request
 * method.
 */
package com.qualerel.android.module.webapp.view.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.StringUtils;
import com.qualerel.android.module.webapp.utils.RequestHeaderUtil;
import com.qualerel.android.module.webapp.utils.WXSharedPreferencesTools;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class JSONInterfaceManager {

    public static class JSONDef {
        public JSONDef() {
            new HashMap<String, Item>();
        }
    }

    public static class Item{};

    /**
     * 公共请求参数
     */
    private static JSONObject commonParams = null;
    /**
     * The key is shared by every request built afterwards. Calling this before the first build
     * does not stop initCommonParams from loading the Header.
     */
    public static final void putCommonParam(String key, Object value) {
        if (commonParams == null) {
            commonParams = new JSONObject();
        }
        commonParams.put(key, value);
    }

    /**
     * isNewJavaApi together with isGetRequest makes JSONAsyncTask send this as a GET.
     */
    public static final JSONObject getGetRequestParams() {
        JSONObject jsonObject = buildRequestParams();
        try {
            jsonObject.put("isNewJavaApi", true);
            jsonObject.put("isGetRequest", true);
            jsonObject.put("Key", AppConstants.emptyStringD);
        } catch (JSONException e) {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        return jsonObject;
    }

    /**
     * Sets isNewJavaApi without a method flag, so JSONAsyncTask sends it as a POST unless a caller
     * adds other flags. isLogin captures the login state at build time.
     */
    public static final JSONObject getLoginRequestParams() {
        JSONObject jsonObject =  buildRequestParams();
        try {
            jsonObject.put("isLogin", User.getInstance().isLogin());
            jsonObject.put("wrapperId", "ika0000000");
            jsonObject.put("isNewJavaApi", true);
            jsonObject.put("Key", AppConstants.emptyStringD);
        } catch (JSONException e) {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        return jsonObject;
    }

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The Header is loaded only once; later calls return early whenever commonParams holds a
     * Header, including one added through putCommonParam.
     */
    private static void initCommonParams() {
        if (commonParams != null && commonParams.get("Header") != null) {
            return;
        }
        final Context context = BaseApplication.getInstance();
        if (context == null) {
            throw new NullPointerException("JSONInterfaceManager.initSpublicAttrs context is null");
        }

        putCommonParam("Header", getLocalHeader(context));
    }
    /**
     * 从本地保存的配置中读取公共header
     * @param context
     */
    private static JSONObject getLocalHeader(Context context) {
        // If no header string is stored, RequestHeaderUtil.addRequestHeaders is called and the
        // preference is read a second time. A parse failure is rethrown as a NullPointerException
        // carrying the parser message.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        String envString = sharedPreferences.getString("header", null);
        if (envString == null) {
            RequestHeaderUtil.addRequestHeaders(BaseApplication.getInstance());
            envString = sharedPreferences.getString("header", null);
        }
        try {
            return JSON.parseObject(envString);
        } catch (JSONException e) {
            throw new NullPointerException("JSONInterfaceManager.getLocalHeader " + e.getMessage());
        }
    }

    public static final JSONObject buildRequestParams() {
        initCommonParams();
        // Starts from a clone of commonParams and adds the per-request values to the clone.
        JSONObject result = (JSONObject) commonParams.clone();
        try {
            result.put("AccessToken", WXSharedPreferencesTools.getInstance().getAccessToken(BaseApplication.getInstance()));
        } catch (JSONException e) {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        //sessionToken处理
        if (StringUtils.isValidString(User.getInstance().getSessionToken())) {
            JSONObject json = (JSONObject) result.get("Header");
            json.put("SessionToken", User.getInstance().getSessionToken());
            result.put("Header", json);
        } else {
            JSONObject json = (JSONObject) result.get("Header");
            json.put("SessionToken", "");
            result.put("Header", json);
        }
        return result;
    }
}
