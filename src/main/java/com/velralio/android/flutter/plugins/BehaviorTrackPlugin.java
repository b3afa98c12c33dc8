/*
 * Passes tracking data from Flutter into the trace monitor: each addTrackData call takes its
 * argument map, adds it as fields to the FlutterExceptionMonitor and reports it at once. Any other
 * method name gets no reply, and the activity callbacks hold no state.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.FlutterExceptionMonitor;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class BehaviorTrackPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Static, so every plugin instance shares the last channel created in onAttachedToEngine.
     */
    private static MethodChannel channel;


    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        Context applicationContext = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/behaviorTrack");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity( @NonNull ActivityPluginBinding binding) {
        Activity activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges( @NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onMethodCall( MethodCall call, MethodChannel.Result result) {
        if ("addTrackData".equals(call.method)) {
            // The arguments must be a map; it is cast raw, and its keys and values are handed to
            // the monitor as they come.
            Map dataMap = (Map) call.arguments();
            TraceClient.getMonitor(FlutterExceptionMonitor.class).addFields(dataMap).report();
        }
    }
}
