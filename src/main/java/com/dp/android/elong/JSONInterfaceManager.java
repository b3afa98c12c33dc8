/*
 * Builds the JSON parameter objects that network requests send. A static common-parameter object
 * holds a "Header" loaded once from the "LocalHeader" shared preferences, and the header is
 * generated through RequestHeaderUtil when nothing is stored yet. buildRequestParams clones that
 * object and writes the device id, access token and session token into it, and the three
 * get*RequestParams methods add their own flags and the request key on top. getLocalHeader reads
 * the same stored header but throws instead of generating it, and any failure to parse the stored
 * header comes out as a NullPointerException.
 */
package com.dp.android.elong;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.RequestHeaderUtil;
import com.velralio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class JSONInterfaceManager
{
    
    /**
     * Shared base for every request object: created by the first putCommonParam call and holding
     * "Header" once initCommonParams has run, so any value put here appears in every later
     * buildRequestParams result.
     */
    private static JSONObject commonParams;
    
    static
    {
        new SimpleDateFormat("yyyy-MM-dd");
    }
    
    public static class JSONDef
    {
        
        public JSONDef()
        {
            new HashMap<>();
        }
        
    }
    
    public static class Item
    {
        
    }
    
    /**
     * Creates the map lazily so common values can be added before any request is built; putting an
     * existing key replaces its earlier value.
     */
    public final static void putCommonParam(String key, Object value)
    {
        if (commonParams == null)
        {
            commonParams = new JSONObject();
        }
        commonParams.put(key, value);
    }
    
    public final static JSONObject getGetRequestParams()
    {
        JSONObject params = buildRequestParams();
        try
        {
            params.put("isNewJavaApi", true);
            
            // Same keys as getPostRequestParams except this flag, which that method sets to false.
            params.put("isGetRequest", true);
            
            params.put("Key", AppConstants.REQUEST_KEY);
        }
        catch (JSONException e)
        {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        return params;
    }
    
    /**
     * 获取登入url请求参数
     * @return
     */
    public final static JSONObject getLoginRequestParams()
    {
        JSONObject params = buildRequestParams();
        try
        {
            // Login state is read when the call is made, so an object built before login keeps
            // false.
            params.put("isLogin", User.getInstance().isLogin());
            
            params.put("wrapperId", "ika0000000");
            
            params.put("isNewJavaApi", true);
            
            params.put("Key", AppConstants.REQUEST_KEY);
        }
        catch (JSONException e)
        {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        return params;
    }
    
    public final static JSONObject getPostRequestParams()
    {
        JSONObject params = buildRequestParams();
        try
        {
            params.put("isNewJavaApi", true);
            
            params.put("isGetRequest", false);
            
            params.put("Key", AppConstants.REQUEST_KEY);
        }
        catch (JSONException e)
        {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        return params;
    }
    
    public static JSONObject getLocalHeader()
    {
        // Uses the same preference file and key as loadLocalHeader, but never builds a missing
        // header, so callers must expect the exception below.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        String str = sp.getString("header", null);
        
        if (str == null)
        {
            // A missing header is reported by throwing, never by returning null.
            throw new NullPointerException("JSONInterfaceManager.getLocalHeader null");
        }
        try
        {
            return JSON.parseObject(str);
        }
        catch (JSONException e)
        {
            throw new NullPointerException("JSONInterfaceManager.getLocalHeader " + e.getMessage());
        }
    }
    
    private static void initCommonParams()
    {
        // Runs its body until the header is loaded; after that the header loaded here is reused and
        // later changes to the stored header are not picked up.
        if (commonParams != null && commonParams.get("Header") != null)
        {
            return;
        }
        
        Application context = BaseApplication.getInstance();
        // Without the application instance no preferences can be read, so the header cannot be
        // loaded.
        if (context == null)
        {
            throw new NullPointerException("JSONInterfaceManager.initSpublicAttrs context is null");
        }
        
        putCommonParam("Header", loadLocalHeader(context));
    }
    
    /*
     * 获取本地缓存的请求头信息
     */
    private static JSONObject loadLocalHeader(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        String str = sp.getString("header", null);
        if (str == null)
        {
            // Nothing stored yet: the header is generated, then the key is read again from the
            // same preferences.
            RequestHeaderUtil.buildRequestHeader(BaseApplication.getInstance());
            str = sp.getString("header", null);
        }
        try
        {
            return JSON.parseObject(str);
        }
        catch (JSONException e)
        {
            throw new NullPointerException("JSONInterfaceManager.getLocalHeader " + e.getMessage());
        }
    }
    
    public final static JSONObject buildRequestParams()
    {
        initCommonParams();
        // Flags and "Key" that callers add land on this clone, so they do not pile up in
        // commonParams from one request to the next.
        JSONObject params = (JSONObject) commonParams.clone();
        
        JSONObject jsonheader = params.getJSONObject("Header");
        // The device id is read again on every build, not taken from the stored header.
        jsonheader.put("DeviceId", DeviceInfoUtil.getDeviceIdFromApp());
        
        try
        {
            String accessToken = WXSharedPreferencesTools.getInstance().getCommonWxValue(
                    BaseApplication.getInstance());
            params.put("AccessToken", accessToken);
        }
        catch (JSONException e)
        {
            LogWriter.logException("JSONInterfaceManager", "", e);
        }
        
        // SessionToken is always written, as "" when the user has no valid token, so the key is
        // present in every request header.
        if (StringUtils.isValidString(User.getInstance().getSessionToken()))
        {
            JSONObject jheader = (JSONObject) params.get("Header");
            jheader.put("SessionToken", User.getInstance().getSessionToken());
            params.put("Header", jheader);
            
        }
        else
        {
            JSONObject jheader = (JSONObject) params.get("Header");
            jheader.put("SessionToken", "");
            params.put("Header", jheader);
        }
        
        return params;
    }
    
}
