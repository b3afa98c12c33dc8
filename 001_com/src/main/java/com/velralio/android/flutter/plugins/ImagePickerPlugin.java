package com.velralio.android.flutter.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native side of the page's "plugins.flutter.io/image_picker" channel, registered on every engine by ApplicationLike.
 * No picker is shown: a pick answers null (nothing chosen).
 */
public class ImagePickerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.flutter.io/image_picker");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Picking needs a gallery or camera app; without an activity result there is no picture.
        if ("pickImage".equals(call.method) || "pickVideo".equals(call.method)) {
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
