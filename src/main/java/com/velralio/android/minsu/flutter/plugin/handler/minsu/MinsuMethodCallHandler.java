/*
 * Base class for the minsu handlers: it keeps the channel and activity for subclasses in this
 * package, and its activity-result callback returns false, meaning it did not handle the result.
 */
package com.velralio.android.minsu.flutter.plugin.handler.minsu;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 供flutter调用的MethodCallHandler
 */
public abstract class MinsuMethodCallHandler implements PluginRegistry.ActivityResultListener {

    MethodChannel channel;
    Activity activity;

    /**
     * The plugin binding is accepted but not stored.
     */
    public MinsuMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
