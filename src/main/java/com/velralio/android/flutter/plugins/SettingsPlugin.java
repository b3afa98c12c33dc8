/*
 * Maps each settings call onto a helper. Switch state goes through FlutterRemoteService with the
 * attached activity, privacy policy state goes through BaseAppInfoUtil and a URLBridge route, and
 * updates go through UpdateControl. closeApp clears the tracked activity stack and then exits the
 * process. Only the get and set switch calls and isShowUserPrivacyPolicy send a reply.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dp.android.elong.UpdateControl;
import com.dp.android.elong.crash.trace.PageTrackUtils;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.flutter.remote.FlutterRemoteService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves the "com.velralio.app/settings" channel. It covers the SMS and push switches, the privacy
 * policy state, app update downloads and closing the app.
 */
public class SettingsPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Set only in onAttachedToActivity. The other ActivityAware callbacks leave it as is,
     * including reattach after a configuration change.
     */
    private Activity activity;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        if ("getSaveDataSwitch".equals(call.method)) {
            boolean enabled = FlutterRemoteService.isSmsSettingEnabled(activity);
            result.success(enabled);
        } else if ("setSaveDataSwitch".equals(call.method)) {
            // The argument must be a bare boolean. The reply is the success flag that
            // FlutterRemoteService returns, not the new switch state.
            boolean enabled = (boolean) call.arguments;
            boolean success = FlutterRemoteService.setSmsSettingEnabled(activity, enabled);
            result.success(success);
        } else if ("isShowUserPrivacyPolicy".equals(call.method)) {
            boolean updated = BaseAppInfoUtil.isPrivacyPolicyUpdated();
            result.success(updated);
        } else if ("closeUserPrivacyPolicy".equals(call.method)) {
            BaseAppInfoUtil.clearPrivacyState();
        } else if ("agreeUserPrivacyPolicy".equals(call.method)) {
            Bundle bundle = new Bundle();
            bundle.putString("agree","true");
            // The route is started from the static TabHomeActivity.s_instance, not from the
            // attached activity, with the extra agree set to the string "true".
            URLBridge.createInnerRouter("privacy", "agreeStatus").withExtras(bundle).start(TabHomeActivity.s_instance);
        } else if ("getPushSwitch".equals(call.method)) {
            boolean enabled = FlutterRemoteService.isPushSettingEnabled(activity);
            result.success(enabled);
        } else if ("setPushSwitch".equals(call.method)) {
            boolean enabled = (boolean) call.arguments;
            boolean success = FlutterRemoteService.setPushSettingEnabled(activity, enabled);
            result.success(success);
        } else if ("updateApp".equals(call.method)) {
            // A null or empty downloadUrl ends the call with neither a reply nor a download.
            String downloadUrl = call.argument("downloadUrl");
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            // appVersion is unboxed to int, so it must be present and must be an Integer.
            int appVersion = call.argument("appVersion");
            // The UpdateControl singleton is fetched with the application context, then given the
            // activity before download is called with the URL and version.
            UpdateControl.getInstance(activity.getApplicationContext()).setActivity(activity).download(downloadUrl, appVersion);
        } else if ("closeApp".equals(call.method)) {
            // The tracked activity stack is cleared first; System.exit(0) then ends the process,
            // so no reply is sent.
            PageTrackUtils.clearActivityStack();
            System.exit(0);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/settings");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    }
}
