/*
 * Returns ad client information to Dart as a JSON string over the ADClientInfo channel. The
 * activity hooks keep the current Activity. When getADClientInfo is called, replyAdClientInfo
 * passes that Activity to AdClientInfo.build and wraps the result under the adClientInfo key.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.lib.core.encode.json.JsonHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

public class ADClientInfoPlugin implements MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Set on attach and reattach but never cleared on detach. It may still hold the previous
     * Activity, or be null if no Activity has attached yet.
     */
    private Activity activity;


    private void replyAdClientInfo(Result result) {
        Map<String, Object> map = new HashMap<>();
        map.put("adClientInfo", AdClientInfo.build(activity));
        // The reply is the map serialized to text, e.g. {"adClientInfo":{...}}, not a Map, so the
        // Dart side must decode it.
        String str = JsonHelper.getInstance().toJson(map);
        result.success(str);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/ADClientInfo");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, @NonNull Result result) {
        switch (call.method) {
            case "getADClientInfo":
                replyAdClientInfo(result);
                break;
        }
    }

    /**
     * This hook and the reattach hook below are the only places the Activity is stored.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }
}
