/*
 * Pushes foreground and background notifications to Dart over the app_life_cycle channel.
 * Attaching to an engine creates the channel, stores it in a static field, and registers a
 * LifeCycleReceiver with LocalBroadcastManager for the two savior broadcast actions. The receiver
 * turns each broadcast into a foreground or background method call on that channel. Because the
 * channel and receiver are static, the most recent attach wins: it unregisters the earlier
 * receiver and gets every later event. Calls from Dart are accepted and ignored.
 */
package com.velralio.android.flutter.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class AppLifeCycle implements MethodCallHandler, FlutterPlugin {

    /**
     * Static so the static receiver class can reach it. Each attach replaces it, so events go to
     * the engine attached last.
     */
    private static MethodChannel channel;

    /** The one registered receiver, shared so a later attach replaces an earlier one. */
    private static LifeCycleReceiver receiver;

    /** The receiver this instance registered, so detach only removes its own. */
    private LifeCycleReceiver ownReceiver;

    /**
     * The action strings must match those added to the IntentFilter in onAttachedToEngine; any
     * other action is ignored.
     */
    private static class LifeCycleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.te.savior.broadcast.foreground".equals(intent.getAction())) {
                // Sent with no arguments and no result callback, so Dart's answer is never read.
                channel.invokeMethod("foreground", null);
            } else if ("com.te.savior.broadcast.background".equals(intent.getAction())) {
                channel.invokeMethod("background", null);
            }
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/app_life_cycle");
        channel.setMethodCallHandler(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.te.savior.broadcast.foreground");
        intentFilter.addAction("com.te.savior.broadcast.background");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(binding.getApplicationContext());
        // Unregistering the previous receiver first keeps at most one receiver registered, so a
        // single broadcast never reaches Dart twice.
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
        receiver = new LifeCycleReceiver();
        ownReceiver = receiver;
        manager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Unregisters only while this instance's receiver is still the shared one. If a later
        // attach replaced it, the newer receiver stays active.
        if (ownReceiver != null && ownReceiver == receiver) {
            LocalBroadcastManager.getInstance(binding.getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        ownReceiver = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    }
}
