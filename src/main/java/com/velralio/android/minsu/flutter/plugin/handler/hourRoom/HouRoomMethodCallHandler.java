/*
 * Base class for hour-room handlers. It keeps the Flutter channel and host Activity given at
 * construction, and as an ActivityResultListener it returns false for every activity result.
 */
package com.velralio.android.minsu.flutter.plugin.handler.hourRoom;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public abstract class HouRoomMethodCallHandler implements PluginRegistry.ActivityResultListener {

    MethodChannel channel;
    Activity activity;

    /**
     * The plugin binding is accepted here but not stored.
     */
    public HouRoomMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    /**
     * 处理调转原生页面并结果数据回调
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
