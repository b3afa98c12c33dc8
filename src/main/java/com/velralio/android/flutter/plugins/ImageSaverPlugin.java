package com.velralio.android.flutter.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native side of the page's "com.velralio.app/image_saver" channel, registered on every engine by ApplicationLike.
 * saveImage writes the page's picture bytes to the app's pictures folder.
 */
public class ImageSaverPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/image_saver");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("saveImage".equals(call.method)) {
            byte[] bytes = call.arguments();
            java.io.File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (bytes == null || dir == null) {
                result.success(false);
                return;
            }
            java.io.File file = new java.io.File(dir, System.currentTimeMillis() + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(bytes);
                result.success(file.getAbsolutePath());
            } catch (java.io.IOException e) {
                result.success(false);
            }
        } else {
            result.notImplemented();
        }
    }
}
