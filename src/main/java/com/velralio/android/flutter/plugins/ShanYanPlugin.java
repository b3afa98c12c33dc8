/*
 * Registers a handler on the shanYanLogin channel that logs each method name. Because the
 * shanYanLogin branch has an empty body, no call gets a reply. On attach the plugin adds itself as
 * an activity result listener, and its onActivityResult returns false for every result, leaving
 * each one to other listeners. The activity is fetched but not stored, and the detach callbacks do
 * nothing.
 */
package com.velralio.android.flutter.plugins;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.base.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ShanYanPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, PluginRegistry.ActivityResultListener, ActivityAware {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        // Logs every method name, whether it matches a branch or not.
        LogUtil.logInfo("闪验channelMethod=" + call.method);
        if ("shanYanLogin".equals(call.method)) {

        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/shanYanLogin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        binding.getActivity();
        // The listener is added on each attach, and no callback here removes it.
        binding.addActivityResultListener(this);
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

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        return false;
    }
}
