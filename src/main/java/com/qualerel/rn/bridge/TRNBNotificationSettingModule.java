/*
 * Gives JS two notification helpers. One opens this app's system details screen, and the other
 * reports whether the app's notifications are enabled.
 */
package com.qualerel.rn.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class TRNBNotificationSettingModule extends ReactContextBaseJavaModule {

    public TRNBNotificationSettingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void goToSystemNotificationSetting(ReadableMap params, Callback callback) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's own package name targets this app's details page,
        // not a general settings list.
        Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
        intent.setData(uri);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when no current activity exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
        }
    }

    @ReactMethod
    public void isNotificationEnabled(ReadableMap params, Callback callback) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(getReactApplicationContext());
        Map map = new HashMap<>();
        // The state is sent as the string "1" or "0", not a boolean, inside a JSON string such as
        // {"notificationEnabled":"1"}.
        map.put("notificationEnabled", notification.areNotificationsEnabled() ? "1" : "0");
        callback.invoke(JsonHelper.getInstance().toJson(map));
    }

    @Override
    public String getName() {
        // JS reaches this module under this name.
        return "TRNBNotificationSetting";
    }
}
