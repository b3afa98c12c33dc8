package com.velralio.android.flutter.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native side of the page's "plugins.flutter.io/path_provider" channel, registered on every engine by ApplicationLike.
 * Directories: temporary (cache), documents, support (files) and external storage.
 */
public class PathProviderPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.flutter.io/path_provider");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("getTemporaryDirectory".equals(call.method)) {
            result.success(context.getCacheDir().getPath());
        } else if ("getApplicationDocumentsDirectory".equals(call.method)) {
            result.success(context.getDir("flutter", Context.MODE_PRIVATE).getPath());
        } else if ("getApplicationSupportDirectory".equals(call.method)) {
            result.success(context.getFilesDir().getPath());
        } else if ("getStorageDirectory".equals(call.method)) {
            java.io.File dir = context.getExternalFilesDir(null);
            result.success(dir == null ? null : dir.getAbsolutePath());
        } else {
            result.notImplemented();
        }
    }
}
