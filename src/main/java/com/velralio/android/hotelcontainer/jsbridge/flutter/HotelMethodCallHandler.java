/*
 * Abstract base for Flutter call handlers that keeps only the plugin binding for its subclasses.
 * The channel and activity arguments are accepted but not stored, and activity results are never
 * consumed.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public abstract class HotelMethodCallHandler implements PluginRegistry.ActivityResultListener {

    FlutterPlugin.FlutterPluginBinding binding;

    public HotelMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        this.binding = binding;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
