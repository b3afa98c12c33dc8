/*
 * Turns the "sendSelectedFilterParam" channel call into a local broadcast round trip. It
 * broadcasts the filter list under "getFilterForRefreshWithDetails". It answers the call when a
 * "getFilterForRefreshWithDetailsForResult" broadcast comes back, passing on that broadcast's
 * "selectedFilterList" extra. The receiver reads the result field, so handle must store the result
 * before the reply broadcast arrives, and each reply unregisters the receiver.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DetailPopFilterMethodCallHandler extends HotelMethodCallHandler {

    Activity hostActivity;

    public DetailPopFilterMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity) {
        super(channel, registrar, activity);
        this.hostActivity = activity;
        // Runs after the field initializers, so receiver is already set when it is registered
        // here.
        this.registerFilterReceiver();
    }

    private void registerFilterReceiver() {
        IntentFilter filter = new IntentFilter("getFilterForRefreshWithDetailsForResult");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(receiver, filter);
    }

    public void unregisterFilterReceiver() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String callbackStr = intent.getStringExtra("selectedFilterList");
                result.success(callbackStr);
                unregisterFilterReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    HotelMethodResult result;

    public boolean handle(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        Log.v("performance", "PerformanceMethodCallHandler:" + call.method);
        int index = -1;
        switch (call.method) {
            case "sendSelectedFilterParam":
                index = 0;
                break;
            default:
                break;
        }
        if (index != 0) {
            return false;
        } else {
            if (call.hasArgument("selectedFilterList")) {
                // Stored only for a filter call that sends a broadcast; the receiver is registered
                // again once, since the previous reply unregistered it.
                this.result = result;
                unregisterFilterReceiver();
                registerFilterReceiver();
                String selectedFilterList = (String) call.argument("selectedFilterList");
                // The outgoing action differs from the reply action by its suffix, and intent
                // filters match actions exactly, so this broadcast does not reach this handler's
                // own receiver.
                Intent intent = new Intent("getFilterForRefreshWithDetails");
                intent.putExtra("selectedFilterList", selectedFilterList);
                LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
                Log.e("dd---", hostActivity.getClass().getName());
            }
        }
        return true;
    }
}
