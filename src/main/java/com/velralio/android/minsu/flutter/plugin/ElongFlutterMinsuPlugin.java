/*
 * Bridges Flutter and Android for the minsu search over the method channel named by the plugin
 * constant. onAttachedToEngine creates the channel and sets this object as its call handler, and
 * onAttachedToActivity stores the Activity and subscribes to activity results. The first incoming
 * call builds one MinsuHomeSearchHandler, which is then reused for every call and every activity
 * result. Calls it declines are answered with notImplemented.
 */
package com.velralio.android.minsu.flutter.plugin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.minsu.flutter.plugin.handler.minsu.MinsuHomeSearchHandler;
import com.velralio.android.minsu.flutter.plugin.handler.minsu.MinsuMethodResult;
import com.velralio.base.entity.KeepNotProguard;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

@KeepNotProguard
public class ElongFlutterMinsuPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {

    private static final String plugin = "com.velralio.app/hotelMinsu";

    /**
     * Static, so all instances share one channel; each engine attachment replaces it.
     */
    private static MethodChannel mChannel;
    private FlutterPluginBinding mRegistrar;
    /**
     * Null until onAttachedToActivity; if a call arrives first, the handler is built with a null
     * Activity and keeps it.
     */
    private Activity mActivity;
    MinsuHomeSearchHandler minsuHomeSearchHandler;


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Null until the first method call, so earlier results return false; after that every
        // result is reported as handled regardless of request code.
        if (minsuHomeSearchHandler!=null){
            minsuHomeSearchHandler.onActivityResult(requestCode,resultCode,data);
            return true;
        }

        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Adds this plugin as a listener so results from activities started through this Activity
        // arrive in onActivityResult.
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
     * Left empty, so the stored Activity and listener are not cleared when detaching.
     */
    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        mRegistrar = binding;
        mChannel = new MethodChannel(mRegistrar.getBinaryMessenger(), plugin);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The handler is built once, on the first call, and then reused; it keeps the channel,
        // binding and Activity current at that moment, so a later onAttachedToActivity with a new
        // Activity does not reach it.
        if (minsuHomeSearchHandler ==null){
            minsuHomeSearchHandler =new MinsuHomeSearchHandler(mChannel, mRegistrar, mActivity);
        }

        // Each call gets a fresh MinsuMethodResult wrapper around the channel's result; a false
        // return means the handler did not take the call.
        if (minsuHomeSearchHandler.handleMethodCall(call, new MinsuMethodResult(result))) {
            return;
        }
        result.notImplemented();
    }
}
