/*
 * Exposes the React Native module "TRNBMember", whose bindWeChat method opens a bind route for a
 * result and reports the outcome to JS as a JSON string whose "result" is "1" or "0". The listener
 * built by getEventListener turns the Android activity result into one of two
 * ActivityResultCallBack calls, and each call answers the JS callback. isBindingWeChat hands the
 * JS callback to AccountUtils.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.rn.utils.AccountUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class TRNBMemberModule extends ReactContextBaseJavaModule {

    /**
     * Request code passed to the route call; both result handlers compare against it, so results
     * carrying any other code do not answer the JS callback.
     */
    private final static int ACTIVITY_BIND_WECHAT = 1001;

    public TRNBMemberModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this name, so changing it breaks every script that calls this
        // module.
        return "TRNBMember";
    }

    /**
     * 将 Activity 返回结果分发给回调，处理一次后移除监听
     */
    @NonNull
    private BaseActivityEventListener getEventListener(ActivityResultCallBack resultCallBack) {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only RESULT_CANCELED and RESULT_OK are forwarded. Any other result code reaches
                // neither handler but still removes the listener below.
                if (resultCode == Activity.RESULT_CANCELED) {
                    resultCallBack.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    resultCallBack.onResultOk(requestCode, resultCode, data);
                }
                // Unregistering here limits each listener to one activity result, so repeated
                // bridge calls do not pile up listeners on the context.
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }

    @ReactMethod
    public void verifyLoginWithWeiXin(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.verifyLoginWithWeiXin()-------");
    }

    @ReactMethod
    public void verifyQuickAuth(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.verifyQuickAuth()-------");
    }

    @ReactMethod
    public void bindWeChat(final ReadableMap params, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.bindWeChat()-------");
        // With no activity attached to the React instance, the method returns without ever
        // invoking the JS callback.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the route with ACTIVITY_BIND_WECHAT as the request code, so its result
                // returns through onActivityResult with that code.
                RouteCenter.routeUrlWithCode(activity, RouteConfig.FlutterMyelongBindwechat.getRoutePath(), ACTIVITY_BIND_WECHAT);
                BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
                    @Override
                    public void onResultOk(int requestCode, int resultCode, Intent data) {
                        LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()--onResultOk--requestCode=" + requestCode);
                        if (requestCode == ACTIVITY_BIND_WECHAT) {
                            // The success reply is the map {"result":"1"}, serialized by
                            // JsonHelper and passed to JS as a single string argument.
                            Map<String, String> map = new HashMap<>();
                            map.put("result", "1");
                            callback.invoke(JsonHelper.getInstance().toJson(map));
                        }
                    }

                    @Override
                    public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                        LogUtil.logError(RNBridgeLog.TAG, "TCRouterModule.bridge()--onResultCanceled--requestCode=" + requestCode);
                        if (requestCode == ACTIVITY_BIND_WECHAT) {
                            // The cancel reply is {"result":"0"}. Any exception thrown while
                            // serializing or invoking is caught and printed, so it does not
                            // propagate out of the result handler.
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("result", "0");
                                callback.invoke(JsonHelper.getInstance().toJson(map));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Registered in the same UI-thread task as the launch, so the listener is already
                // in place before the launched screen's result can be delivered on that thread.
                getReactApplicationContext().addActivityEventListener(eventListener);
            }
        });
    }

    @ReactMethod
    public void isBindingWeChat(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.isBindingWeChat()-------");
        // AccountUtils receives the JS callback directly, and the reply's format is decided there.
        AccountUtils.isBindingWeChat(callback);
    }

    @ReactMethod
    public void memberUpdateRealName(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.memberUpdateRealName()-------");
    }

    @ReactMethod
    public void memberUnbindRealName(ReadableMap params, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.memberUnbindRealName()-------");
    }

}
