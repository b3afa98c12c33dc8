package com.velralio.android.flutter.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native side of the page's "com.tekartik.sqflite" channel, registered on every engine by ApplicationLike.
 * Answers where databases live; the query calls are not taken.
 */
public class SqflitePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.tekartik.sqflite");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("getDatabasesPath".equals(call.method)) {
            result.success(context.getDatabasePath("flutter.db").getParent());
        } else {
            // Databases are opened and queried by the page through the other calls, which this
            // app does not take.
            result.notImplemented();
        }
    }
}
