/*
 * Bridges native code and Flutter over one named method channel. register must run before
 * getInstance, which otherwise throws; it stores one shared instance whose constructor binds the
 * channel and routes incoming calls to onMethodCall. An incoming "post" carrying the recharge name
 * marks the host activity's result as OK. postNotification sends a named notification to Dart,
 * attaching a value map only when extras parses to a callback id.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.base.utils.StringUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class NotificationPlugin extends BasePlugin {

    private MethodChannel channel;
    private static NotificationPlugin instance;
    private PluginRegistry.Registrar registrar;

    private NotificationPlugin(PluginRegistry.Registrar registrar) {
        this.channel = new MethodChannel(registrar.messenger(), "com.velralio.app/notification_center");
        this.channel.setMethodCallHandler(this);
        this.registrar = registrar;
    }

    public static NotificationPlugin getInstance() {
        if (instance == null) {
            throw new RuntimeException("NotificationPlugin not register yet");
        }
        return instance;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("register".equals(call.method)) {
            // nothing to do on register
        } else if ("post".equals(call.method)) {
            if ("NOTI_CASHACCOUNT_RECHARGE".equals((String)call.arguments)) {
                // Skips setResult when the registrar has no current activity.
                if (registrar != null && registrar.activity() != null) {
                    registrar.activity().setResult(Activity.RESULT_OK);
                }
            }
        }
    }

    public static void register(PluginRegistry.Registrar regisrar) {
        // Each call replaces the shared instance and binds a new channel.
        instance = new NotificationPlugin(regisrar);
    }

    public void postNotification(String notificationName) {
        postNotification(notificationName, null, null);
    }

    public void postNotification(String notificationName, String extras, HashMap param) {
        if (TextUtils.isEmpty(notificationName)) {
            return;
        }
        Map<String, Object> value = new HashMap();
        // -1 means no callback; it stays -1 when extras is empty or not a number, e.g. "42" gives
        // 42 but "abc" logs the error and keeps -1.
        long callbackId = -1;
        if (!StringUtil.isEmpty(extras)) {
            try {
                callbackId = Long.valueOf(extras);
            } catch (NumberFormatException e) {
                LogWriter.logException("NotificationPlugin", 0, e);
            }
        }
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("name", notificationName);
        if (param != null) {
            value.put("callbackParams", param);
        }
        value.put("callbackId", callbackId);
        // the value is only sent when a callback id was given
        if (callbackId != -1) {
            // param travels inside value, so it is dropped when no callback id was parsed, even if
            // non-null.
            arguments.put("value", value);
        }
        channel.invokeMethod("post", arguments);
    }
}
