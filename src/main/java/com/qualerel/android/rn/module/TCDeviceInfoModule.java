package com.qualerel.android.rn.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.usermanager.User;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * Device and member information for RN and Flutter pages, as one JSON string: device id, system,
 * model, app version, network and the logged-in member.
 */
public class TCDeviceInfoModule extends ReactContextBaseJavaModule {

    public interface DeviceInfoCallback {
        void onResult(String deviceInfo);
    }

    public TCDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCDeviceInfo";
    }

    @ReactMethod
    public void getDeviceInfo(final Callback callback) {
        invokeDeviceInfo(getReactApplicationContext(), new DeviceInfoCallback() {
            @Override
            public void onResult(String deviceInfo) {
                callback.invoke(deviceInfo);
            }
        });
    }

    public static void invokeDeviceInfo(Context context, DeviceInfoCallback callback) {
        JSONObject info = new JSONObject();
        info.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        info.put("platform", "android");
        info.put("systemVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", packageInfo.versionName);
        } catch (Exception e) {
            info.put("appVersion", "");
        }
        info.put("networkType", DeviceInfoUtil.getNetworkType(context));
        User user = User.getInstance();
        info.put("isLogin", user.isLogin());
        info.put("memberId", user.isLogin() ? user.getMemberId() : "");
        callback.onResult(info.toJSONString());
    }
}
