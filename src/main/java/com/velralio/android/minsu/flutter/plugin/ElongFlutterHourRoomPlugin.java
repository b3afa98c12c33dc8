/*
 * Bridges Flutter and Android for the hour-room search over the method channel named by the plugin
 * constant. onAttachedToEngine creates the channel and registers this object as its call handler,
 * and onAttachedToActivity records the Activity and subscribes to activity results. Each incoming
 * call builds a fresh HourRoomHomeSearchHandler from the channel, binding and Activity, lets it
 * try the call through a HourRoomMethodResult wrapper, and answers notImplemented if it declines.
 * Activity results go to the handler built most recently.
 */
package com.velralio.android.minsu.flutter.plugin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.minsu.flutter.plugin.handler.hourRoom.HourRoomHomeSearchHandler;
import com.velralio.android.minsu.flutter.plugin.handler.hourRoom.HourRoomMethodResult;
import com.velralio.base.entity.KeepNotProguard;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

@KeepNotProguard
public class ElongFlutterHourRoomPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {

    private static final String plugin = "com.velralio.app/hourRoom";

    /**
     * Static, so it is shared by every instance of this class; each onAttachedToEngine call
     * overwrites it.
     */
    private static MethodChannel mChannel;
    private FlutterPluginBinding mRegistrar;
    /**
     * Null until onAttachedToActivity runs; a method call arriving before that builds its handler
     * with a null Activity.
     */
    private Activity mActivity;
    HourRoomHomeSearchHandler hourRoomHomeSearchHandler;
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // The handler is null until the first method call, so earlier results return false; after
        // that every result is claimed as handled, whatever its request code.
        if (hourRoomHomeSearchHandler!=null){
            hourRoomHomeSearchHandler.onActivityResult(requestCode,resultCode,data);
            return true;
        }

        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Registering this listener is what routes results from activities started through this
        // Activity into onActivityResult.
        binding.addActivityResultListener(this);
        mActivity=binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    /**
     * Left empty, so mActivity keeps the last Activity and the result listener stays registered
     * after detaching.
     */
    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        mRegistrar=binding;

        mChannel = new MethodChannel(mRegistrar.getBinaryMessenger(), plugin);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A new handler is built on every call, so state the previous handler held is dropped and
        // onActivityResult later reaches only this latest one.
        hourRoomHomeSearchHandler =new HourRoomHomeSearchHandler(mChannel, mRegistrar, mActivity);
        // handleMethodCall returns true when it has taken the call; otherwise the raw result is
        // answered with notImplemented.
        if (hourRoomHomeSearchHandler.handleMethodCall(call, new HourRoomMethodResult(result))) {
            return;
        }
        result.notImplemented();
    }
}
