/*
 * Bridges JS and Android broadcasts. postNotification sends a broadcast limited to this package,
 * using the notification name as the action and userInfo as the extras. registerNotification
 * attaches one receiver per name that re-emits received extras to JS as a JSON string, through
 * RCTDeviceEventEmitter under that same name. mBroadcastReceiverMap tracks these receivers so that
 * unregisterNotification and teardown can remove them.
 */
package com.qualerel.rn.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.utils.BundleUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TRNBNotificationModule extends ReactContextBaseJavaModule {

    /**
     * Notification name to its single receiver; a name maps to at most one receiver object.
     */
    private Map<String, BroadcastReceiver> mBroadcastReceiverMap;

    public TRNBNotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBroadcastReceiverMap = new ConcurrentHashMap<>();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mBroadcastReceiverMap != null && mBroadcastReceiverMap.size() != 0) {
            // The ConcurrentHashMap key set is weakly consistent, so unregisterNotification can
            // remove entries during this loop without ConcurrentModificationException.
            Set<String> names = mBroadcastReceiverMap.keySet();
            for (String name : names) {
                unregisterNotification(name);
            }
        }

    }

    @ReactMethod
    public void postNotification(String notificationName, ReadableMap userInfo) {
        Intent intent = new Intent(notificationName);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getReactApplicationContext().getPackageName());
        Bundle extras = BundleUtils.readableMapToBundle(userInfo);
        if (extras != null) {
            intent.putExtras(extras);
        }
        getReactApplicationContext().sendBroadcast(intent);
    }

    @ReactMethod
    public void registerNotification(final String notificationName) {
        BroadcastReceiver broadcastReceiver = mBroadcastReceiverMap.get(notificationName);
        // A name that is already known reuses its existing receiver object instead of creating
        // another.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing intent or missing extras produces an empty map, so JS still
                    // receives a serialized object.
                    ReadableMap userInfo = (intent == null || intent.getExtras() == null) ? Arguments.createMap() : BundleUtils.bundleToWritableMap(intent.getExtras());
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(notificationName, JsonHelper.getInstance().toJson(userInfo.toHashMap()));
                }
            };
            mBroadcastReceiverMap.put(notificationName, broadcastReceiver);
        }
        // From API 33, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching the
        // receiver; older versions register without the flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getReactApplicationContext().registerReceiver(broadcastReceiver, new IntentFilter(notificationName),
                    android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            getReactApplicationContext().registerReceiver(broadcastReceiver, new IntentFilter(notificationName));
        }
    }

    @ReactMethod
    public void unregisterNotification(String notificationName) {
        // An unknown name skips unregisterReceiver, so it is a no-op apart from the map removal.
        if (mBroadcastReceiverMap.containsKey(notificationName)) {
            getReactApplicationContext().unregisterReceiver(mBroadcastReceiverMap.get(notificationName));
        }
        mBroadcastReceiverMap.remove(notificationName);
    }

    @Override
    public String getName() {
        return "TRNBNotification";
    }

}
