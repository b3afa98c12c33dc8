package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.plugins.imagepicker.ImageResizer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Native side of the page's "plugins.flutter.io/image_picker" channel, registered on every engine by ApplicationLike.
 * pickImage from the gallery (source 1) lets the user choose a picture, copies it into the cache and answers its path,
 * scaled by ImageResizer to the page's maxWidth/maxHeight/imageQuality; a cancelled choice answers null. The camera
 * (source 0) and videos are not taken here: they answer null (nothing chosen).
 */
public class ImagePickerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware,
        PluginRegistry.ActivityResultListener {

    private static final int REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY = 2342;

    private MethodChannel channel;
    private Context context;
    private Activity activity;
    private ActivityPluginBinding activityBinding;
    private MethodCall pendingCall;
    private MethodChannel.Result pendingResult;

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
        if ("pickImage".equals(call.method) && activity != null && Integer.valueOf(1).equals(call.argument("source"))) {
            pendingCall = call;
            pendingResult = result;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(pick, REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY);
        } else if ("pickImage".equals(call.method) || "pickVideo".equals(call.method)) {
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY || pendingResult == null) {
            return false;
        }
        MethodChannel.Result result = pendingResult;
        MethodCall call = pendingCall;
        pendingResult = null;
        pendingCall = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            result.success(null);
            return true;
        }
        java.io.File copy = new java.io.File(context.getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(data.getData());
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            result.error("no_access", e.getMessage(), null);
            return true;
        }
        result.success(new ImageResizer(context.getCacheDir(), new com.velralio.android.flutter.plugins.imagepicker.ExifDataCopier())
                .resizeImage(copy.getPath(), call.argument("maxWidth"), call.argument("maxHeight"), call.argument("imageQuality")));
        return true;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
        }
        activityBinding = null;
        activity = null;
    }
}
