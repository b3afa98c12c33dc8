/*
 * Receives jump requests from Flutter and hands them to native routers: web URLs go to
 * AppPageRouter, app links go to RouteCenter, and push-message jumps go to PushReceiverRouter.
 * openUri reads a "fluttercallbackid" query parameter from app-scheme links. When one is present,
 * it starts the page for a result so that onActivityResult can post a "FlutterCallback"
 * notification carrying that id and the returned data. The activity and the result listener are
 * set in onAttachedToActivity and cleared on detach. callbackId is shared between openUri and
 * handleCallbackResult, so each openUri replaces the id that a page still open would answer with.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.route.PushReceiverRouter;
import com.velralio.android.flutter.PluginRegister;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.utils.StringUtil;
import com.velralio.common.route.AppPageRouter;
import com.velralio.common.route.RouteCenter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

/**
 * Bridges the "com.velralio.app/jump_center" channel to native routing. It also listens for activity
 * results so it can answer Flutter when a routed page returns. The request codes 1100, 1101 and
 * 1102 each tie a jump to its branch in onActivityResult.
 */
public class JumpCenterPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, FlutterPlugin, ActivityAware {
    /**
     * Set on activity attach and set to null on detach; onMethodCall checks it before any router
     * call uses it.
     */
    private Activity activity;
    private FlutterPluginBinding flutterBinding;
    private ActivityPluginBinding activityBinding;

    /**
     * Holds the id from the most recent openUri; it is reset to "" on each call, so a link without
     * the parameter never reuses an older id.
     */
    private String callbackId;

    /**
     * Stores title and jumpLink in static fields so that the 1102 branch of onActivityResult can
     * repeat the same push jump later.
     */
    private void jumpWithTitle(MethodCall methodCall) {
        title = methodCall.argument("title");
        jumpLink = methodCall.argument("jumpLink");
        PushReceiverRouter.handlePushJump(activity, jumpLink, title, "", "", false, 1102);
    }

    private void openWebUrl(MethodCall methodCall) {
        final String url = methodCall.argument("url");
        final boolean isUseTCUA = methodCall.argument("isUseTCUA");
        if (StringUtil.isEmpty(url)) return;
        // The bundle stays empty unless isUseTCUA is true, in which case it carries "UA" = "TC".
        Bundle bundle = new Bundle();
        if (isUseTCUA) {
            bundle.putString("UA", "TC");
        }
        // Request code 65534 has no case in onActivityResult, so a result for it falls to the
        // default branch, which returns false.
        AppPageRouter.openUrl(activity, url, bundle, 65534);
    }

    /**
     * 通过RouteCenter打开uri，带回调id时以startActivityForResult方式打开
     */
    private void openUri(MethodCall methodCall) {
        String url = "";
        // Arguments are either a bare URL string or a map whose "jumpLink" entry holds the URL.
        if (methodCall.arguments instanceof String) {
            url = (String) methodCall.arguments;
        } else {
            url = methodCall.argument("jumpLink");
            String title = methodCall.argument("title");
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        callbackId = "";
        if (url.startsWith("elong://jump.app/") || url.startsWith("app://jump.app/") || url.startsWith("tctclient://")) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                LogWriter.logException("JumpCenterPlugin", 0, e);
            }
            if (uri != null) {
                // getQueryParameter returns null when the parameter is absent, and
                // TextUtils.isEmpty treats null as empty, so such links take the plain routeUrl
                // path below.
                callbackId = uri.getQueryParameter("fluttercallbackid");
            }
        }
        // Only this exact link uses code 1100; a RESULT_OK for that code posts the bind-success
        // notification.
        if ("app://jump.app/myelong/bindingweixin".equals(url)) {
            RouteCenter.routeUrlWithCode(activity, url, 1100);
        } else {
            if (TextUtils.isEmpty(callbackId)) {
                RouteCenter.routeUrl(activity, url);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("flutter_params_callback_id", callbackId);
                // Code 1101 sends the returned result to handleCallbackResult, and the id also
                // travels to the page under "flutter_params_callback_id".
                RouteCenter.routeWithCode(activity, url, bundle, 1101);
            }
            Log.e("--test--", "JumpCenterPlugin--openUri---" + activity.toString() + "-----" + callbackId + "-----");
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Calls that arrive before both the engine and the activity are attached are dropped, and
        // answered null.
        if (flutterBinding == null || activity == null) {
            result.success(null);
            return;
        }
        // Null arguments are answered null, so a "jump" with no arguments succeeds without routing
        // anywhere.
        if (TextUtils.isEmpty(methodCall.method) || methodCall.arguments == null) {
            result.success(null);
            return;
        }
        switch (methodCall.method) {
            case "jumpToWebURL":
                //H5 页面跳转
                openWebUrl(methodCall);
                break;
            case "jumpToURL":
            case "adJump":
            case "jump":
                //通过RouteCenter进行页面跳转
                openUri(methodCall);
                break;
            case "pushMessageJump":
                //推送内容消息跳转
                jumpWithTitle(methodCall);
                break;
            default:
                result.notImplemented();
                return;
        }
        // Handled methods answer null as soon as the jump starts, not when the page returns; any
        // later data comes back as a notification.
        result.success(null);
    }

    /**
     * Static fields, so the last push jump is shared by every instance of this plugin.
     */
    private static String title;
    private static String jumpLink;


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--callbacktest--", "JumpCenterPlugin onActivityResult----" + activity.toString());
        // Returns true for the three codes this plugin starts, and false for every other code.
        switch (requestCode) {
            case 1101:
                handleCallbackResult(resultCode, data);
                break;
            case 1100:
                if (resultCode == Activity.RESULT_OK && flutterBinding != null) {
                    
                    PluginRegister.getNotificationPlugin(activity).postNotification("notification_bind_wechat_success_alert");
                }
                break;
            case 1102:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the stored push jump runs again with the same code 1102, so
                    // each OK return starts that jump anew.
                    PushReceiverRouter.handlePushJump(activity, jumpLink, title, "", "", false, 1102);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 处理flutter回调结果
     */
    private void handleCallbackResult(int resultCode, Intent data) {
        // Only RESULT_OK posts anything. The map comes from the JSON in the "result" extra when
        // that extra exists; otherwise it is built from all extras. It stays empty when there is
        // no data or the JSON string is empty.
        if (resultCode == Activity.RESULT_OK) {
            HashMap<String, Object> callbackMap = new HashMap<>();
            if (data != null) {
                if (data.hasExtra("result")) {
                    String resultJsonStr = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(resultJsonStr)) {
                        callbackMap = JSON.parseObject(resultJsonStr, HashMap.class);
                    }
                } else {
                    callbackMap = FlutterUtils.bundleToMap(data.getExtras());
                }
            }
            if (flutterBinding != null) {
                // Posts under the callbackId of the latest openUri, not under the id of the page
                // that returned.
                PluginRegister.getNotificationPlugin(activity).postNotification("FlutterCallback", callbackId, callbackMap);
            }
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        // Registering here is what routes startActivityForResult replies from this activity into
        // onActivityResult.
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A detach for a configuration change runs the full detach, and reattach runs the full
        // attach, so the listener is removed before it is added again.
        onDetachedFromActivity();
    }


    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }


    @Override
    public void onDetachedFromActivity() {
        // The guard keeps a repeated detach from calling removeActivityResultListener on a binding
        // that is already cleared.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.flutterBinding = binding;
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/jump_center");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

}
