/*
 * Builds a JSON header of app, device, session, network and location fields for web pages.
 * addRequestHeaders publishes it as the "Header" common parameter through JSONInterfaceManager and
 * then saves its text in the "LocalHeader" preference file. Along the way it also stores
 * "clientEnvironment" through PreferencesUtil. Any exception is logged and skips the remaining
 * steps, so the header may be neither published nor saved.
 */
package com.qualerel.android.module.webapp.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.qualerel.android.module.webapp.view.helper.JSONInterfaceManager;

import java.util.UUID;

public class RequestHeaderUtil {

    private static final String TAG = "RequestHeaderUtil";

    public static void addRequestHeaders(Application application) {
        try {
            JSONObject header = new JSONObject();
            String channelId = AppInfoUtil.getCurrentProcessNameReflect();
            String version = BaseAppInfoUtil.getVersionNameFromApp();
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // Only element 0, the connection kind such as "Wi-Fi" or "2G/3G", is sent; the mobile
            // subtype in element 1 is dropped.
            String[] networkStatus =  TravelNetworkUtils.getNetworkStatus(application
                    .getApplicationContext());
            String strNetwork = "";
            if (networkStatus != null && networkStatus.length > 0) {
                strNetwork = networkStatus[0];
            }
            // traceid is the current time in milliseconds and UserTraceId a fresh random UUID, so
            // each call produces new identifiers.
            header.put("traceid", System.currentTimeMillis());
            header.put("AppName", application.getPackageName());
            header.put("ChannelId", channelId);             //渠道
            header.put("DeviceId", Utils.getDeviceId(application));
            header.put("ClientType", 3);
            header.put("Version", version);
            header.put("AuthCode", "");
            header.put("OsVersion", "android_" + Build.VERSION.RELEASE);
            // The in-memory user's token is preferred; when it is null or empty, the token stored
            // by WXSharedPreferencesTools is used instead.
            if (!TextUtils.isEmpty(User.getInstance().getSessionToken())) {
                header.put("SessionToken", User.getInstance().getSessionToken());
            } else {
                header.put("SessionToken", WXSharedPreferencesTools.getInstance().getSessionToken(BaseApplication.getInstance()));
            }
            header.put("UserTraceId", UUID.randomUUID().toString());
            header.put("Guid", Utils.getGuid(application));
            header.put("PhoneModel", model);
            header.put("PhoneBrand", brand);
            header.put("Network", strNetwork);
            // Both coordinates stay "0" when no location is available, so the header always
            // carries both keys.
            String longitude = "0";
            String latitude = "0";
            if (BDLocationManager.getInstance().isLocationAvailable()) {
                longitude = String.valueOf(BDLocationManager.getInstance().getLocation().getLongitude());
                latitude = String.valueOf(BDLocationManager.getInstance().getLocation().getLatitude());
            }
            header.put("Latitude", latitude);
            header.put("Longitude", longitude);

            PreferencesUtil.putValue("clientEnvironment","eLong",application);
            header.put("refid", AppInfoUtil.getCurrentProcessNameReflect());
            header.put("cloudType", "eLong");

            JSONInterfaceManager.putCommonParam("Header", header);
            // Runs only after putCommonParam succeeds, because an exception there jumps straight
            // to the catch.
            saveHeaderLocally(header);
        } catch (Exception e) {
            LogWriter.logException(TAG, 0, e);
        }
    }

    /**
     * 把请求头字段，存储到本地
     */
    private static void saveHeaderLocally(JSONObject header) {
        // apply writes asynchronously, unlike the commit used by PreferencesUtil.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("header", header.toString());
        editor.apply();
    }
}
