/*
 * Passes browsing-history calls from Flutter to FlutterRemoteService, where
 * "getHotelBrowsingHistory" answers with the service's history.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.remote.FlutterRemoteService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.velralio.app/myelong" for the hotel browsing history.
 */
public class MyElongPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/myelong");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if ("getHotelBrowsingHistory".equals(methodCall.method)) {
            result.success(FlutterRemoteService.getBrowseHistory());
        } else if ("deleteHotelBrowsingHistory".equals(methodCall.method)) {
            // Clearing sends no result back, and method names other than these two also get none.
            FlutterRemoteService.clearBrowseHistory();
        }
    }
}
