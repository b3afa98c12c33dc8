/*
 * Assembles a JSON header of app, device, session, network and location fields and registers it as
 * the shared "Header" parameter through JSONInterfaceManager.putCommonParam. It then writes the
 * same object, as a string, into the "LocalHeader" preferences. Every value is gathered before
 * either step, so the stored copy matches the registered one. Any exception along the way is
 * caught and logged, so a failure skips the remaining steps instead of reaching the caller.
 */
package com.velralio.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.myelong.usermanager.User;

import java.util.UUID;

/**
 *@description 构造请求Header对象
 */

public class RequestHeaderUtil {


    /**
     * 构造Header
     */
    public static void buildRequestHeader(Application application) {
        try {
            JSONObject header = new JSONObject();
            String processName = AppInfoUtil.getCurrentProcessNameReflect();
            String versionNameFromApp= BaseAppInfoUtil.getVersionNameFromApp();
            String phoneBrand = Build.BRAND;
            String phoneModel = Build.MODEL;
            //获取网络类型
            String[] networkType = TravelNetworkUtils.getNetworkTypeInfo(application.getApplicationContext());
            // Only the first element of the network-type array is sent; a null or empty result
            // becomes an empty string.
            String network = (networkType != null && networkType.length > 0) ? networkType[0] : "";

            // traceid is the current epoch milliseconds, so it changes on each rebuild, while
            // UserTraceId below is a fresh random UUID per call.
            header.put("traceid", System.currentTimeMillis());
            header.put("AppName", application.getPackageName());
            header.put("ChannelId", processName);
            header.put("DeviceId", Utils.getDeviceID(application));
            header.put("ClientType", 3);
            header.put("Version", versionNameFromApp);
            header.put("AuthCode", "");
            header.put("OsVersion", "android_" + Build.VERSION.RELEASE);
            // The user's session token is used when non-empty; otherwise the value cached by
            // WXSharedPreferencesTools is sent, and that value may itself be empty.
            if(!TextUtils.isEmpty(User.getInstance().getSessionToken())){
                header.put("SessionToken",User.getInstance().getSessionToken());
            }else {
                header.put("SessionToken",WXSharedPreferencesTools.getInstance().getCommonWxValue(BaseApplication.getInstance()));
            }
            header.put("UserTraceId", UUID.randomUUID().toString());
            header.put("Guid", Utils.getIMEI(application));
            header.put("PhoneModel", phoneModel);
            header.put("PhoneBrand", phoneBrand);
            header.put("Network", network);
            // Coordinates default to the string "0" and are replaced by the cached values only
            // when the location manager reports them available, so no new location request is made
            // here.
            String longitude = "0";
            String latitude = "0";

            if (BDLocationManager.getInstance().isLocationAvailable()) {
                longitude = String.valueOf(BDLocationManager.getInstance().getCachedLongitude());
                latitude = String.valueOf(BDLocationManager.getInstance().getCachedLatitude());
            }

            // 添加经纬度信息
            header.put("Latitude", latitude);
            header.put("Longitude", longitude);

            // Besides filling the header, this records clientEnvironment in preferences with the
            // same constant that is sent as cloudType.
            PreferencesUtil.putString("clientEnvironment", "eLong", application);
            // refid repeats the process name already sent as ChannelId.
            header.put("refid", AppInfoUtil.getCurrentProcessNameReflect());
            header.put("cloudType", "eLong");

            // Registration comes before the local save, so the shared parameter is already set if
            // writing to preferences fails.
            JSONInterfaceManager.putCommonParam("Header", header);
            saveHeaderLocally(header);
        } catch (Exception e) {
            LogWriter.logException("RequestHeaderUtil", 0, e);
        }
    }

    /**
     * 本地化存储Header对象
     */
    private static void saveHeaderLocally(JSONObject header) {
        // Uses the application-wide instance rather than a passed context; apply() writes
        // asynchronously and each call overwrites the previous "header" string.
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("header", header.toString());
        edit.apply();
    }
}
