/*
 * Base for the plugin's Flutter call handlers: the defaults handle nothing, and subclasses
 * override handleMethodCall and, when they launch screens, onActivityResult.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 各种方法处理
 */
public abstract class HotelMethodCallHandler implements PluginRegistry.ActivityResultListener {

    /**
     * Host activity that subclasses use to start screens and routes.
     */
    Activity activity;

    public HotelMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False reports the activity result as not handled.
        return false;
    }

    /** The default leaves the call unhandled, so the plugin tries the next handler. */
    public boolean handleMethodCall(MethodCall call, HotelMethodResult result) {
        return false;
    }

    /**
     * This method and handle below both forward to handleMethodCall, so a subclass overrides only
     * that one.
     */
    public boolean dispatchCall(MethodCall call, HotelMethodResult result) {
        return handleMethodCall(call, result);
    }

    public boolean handle(MethodCall call, HotelMethodResult result) {
        return handleMethodCall(call, result);
    }
}
