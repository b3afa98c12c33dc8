package com.qualerel.android.rn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.velralio.android.flutter.plugins.netcenter.FlutterHttpUtil;

import java.util.HashMap;

import io.flutter.plugin.common.MethodChannel;

public class TCELNetworkModule extends ReactContextBaseJavaModule {

    public TCELNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCELNetwork";
    }

    @ReactMethod
    public void request(ReadableMap params, final Promise promise) {
        HashMap<String, Object> param = params.hasKey("param") ? params.getMap("param").toHashMap() : new HashMap<String, Object>();
        int timeOut = params.hasKey("timeOut") ? params.getInt("timeOut") : 30;
        boolean checkLogin = params.hasKey("checkLoginState") && params.getBoolean("checkLoginState");
        new FlutterHttpUtil(new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                promise.resolve(result == null ? null : result.toString());
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                promise.reject(errorCode, errorMessage);
            }

            @Override
            public void notImplemented() {
                promise.reject("-1", "notImplemented");
            }
        }).request(getReactApplicationContext(), String.valueOf(timeOut * 1000), param, params.getString("path"), params.getString("method"), checkLogin);
    }
}
