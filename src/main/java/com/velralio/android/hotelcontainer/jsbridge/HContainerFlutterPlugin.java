/*
 * Flutter plugin that opens a method channel on the engine's messenger when attached, and holds
 * the current activity while it is attached to one. It answers each Dart call by passing it to a
 * new HContainerNativeCallFlutter. The attach callbacks must arrive before any calls, or the
 * handler gets a null binding and activity. The channel lives in a static field, so the latest
 * engine attachment replaces it for every instance.
 */
package com.velralio.android.hotelcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HContainerNativeCallFlutter;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class HContainerFlutterPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {

    /**
     * Static, so it is shared by all plugin instances and is the channel given to handlers created
     * in onMethodCall.
     */
    private static MethodChannel channel;
    private FlutterPluginBinding binding;
    private Activity activity;
    private ActivityPluginBinding activityBinding;

    /**
     * flutter和native 互调管理
     */
    public HContainerNativeCallFlutter nativeCall;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registers for activity results but never consumes one; returning false lets other
        // listeners still receive them.
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        binding.addActivityResultListener(this);
        activityBinding = binding;
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.binding = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/hotelcontainer");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivity() {
        // The guard covers a detach that arrives with no binding held, which skips the listener
        // removal.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config change drops the activity the same way a full detach does;
        // onReattachedToActivityForConfigChanges restores it.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Reattaching reuses the attach path, so the listener is added again on the new binding.
        onAttachedToActivity(binding);
    }

    /**
     * flutter调用native
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // nativeCall is set only when the first handler rejects the call, so it stays null until
        // that happens. Calls that no handler accepts are answered with notImplemented.
        boolean success = new HContainerNativeCallFlutter(channel, binding, activity).tryHandle(call, new HotelMethodResult(result));
        if (!success) {
            nativeCall = new HContainerNativeCallFlutter(channel, binding, activity);
            if (nativeCall.tryHandle(call, new HotelMethodResult(result))) {
                return;
            }
            result.notImplemented();
        }
    }
}
