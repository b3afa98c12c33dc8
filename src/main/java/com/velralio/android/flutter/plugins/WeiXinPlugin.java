/*
 * Exposes a Flutter channel to check through ElongWxUtil whether the client is installed, to run
 * an authorization screen and to open a web view through the share library. The auth call stores
 * its Result, starts the auth activity with request code 1400 and returns at once. The answer
 * comes later in onActivityResult, which replies with the open and union ids on RESULT_OK and with
 * null otherwise. Attaching to an activity registers this object as a result listener, and
 * detaching removes it, so results arrive only while an activity is bound.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.base.BaseApplication;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.util.ElongWxUtil;
import com.velralio.utils.AppFlavorUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class WeiXinPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin,
        PluginRegistry.ActivityResultListener, ActivityAware {

    /**
     * Holds the auth call's Result from the moment the activity starts until its result comes
     * back. A second auth call made before then replaces it.
     */
    private MethodChannel.Result pendingResult;
    private Activity activity;
    private ActivityPluginBinding activityBinding;

    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.dp.elong.broadcast.action.login");
        // A local broadcast, so only receivers registered in this process see the login action.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so other listeners can handle them.
        if (requestCode != 1400) {
            return false;
        }

        // On any result other than RESULT_OK, the pending Flutter call is answered with null.
        if (resultCode == Activity.RESULT_OK) {
            // The login broadcast goes out only when the user manager reports a logged-in session
            // after auth.
            if (User.getInstance().isLogin()) {
                sendLoginBroadcast();
            }

            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("openId", CommonWXUtil.getWxOpenId(activity));
            userInfo.put("unionId", CommonWXUtil.getWxUnionId(activity));
            if (pendingResult != null) {
                pendingResult.success(userInfo);
            }
        } else if (pendingResult != null) {
            pendingResult.success(null);
        }

        // true marks the result as consumed, even when there was no pending call to answer.
        return true;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        MethodChannel channel = new MethodChannel(
                flutterPluginBinding.getBinaryMessenger(),
                "com.velralio.app/weixin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("isInstalled".equals(call.method)) {
            // Answered at once from the util, using whatever activity is currently bound.
            result.success(ElongWxUtil.getInstance().isWeChatInstalled(activity));
        } else if ("auth".equals(call.method)) {
            // With no activity, the call returns without any reply.
            if (activity == null) {
                return;
            }

            pendingResult = result;
            Intent intent = new Intent(activity, AppFlavorUtils.getWxAuthActivityClass());
            // call.arguments must be a Boolean. It is unboxed and stored as the from-login flag
            // before the auth screen opens.
            WXSharedPreferencesTools.getInstance().setFromLogin(activity, (boolean) call.arguments);
            intent.putExtra("isSetting", true);
            // Request code 1400 ties this launch to the check in onActivityResult.
            activity.startActivityForResult(intent, 1400);
        } else if ("openWebview".equals(call.method)) {
            // The argument is a single string passed to the share util, and no reply is sent.
            ElongShareUtil.getInstance().openWebview(activity, (String) call.arguments);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        this.activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change detaches fully and drops the listener. The reattach then
        // registers it again on the new binding, so it is never added twice.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets detach run twice without touching a binding it has already released.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }
}
