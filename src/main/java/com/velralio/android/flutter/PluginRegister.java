/*
 * Static access point for the app's Flutter plugins. Both getters return process-wide singletons
 * whatever activity is passed. registerPlugin creates an activity-keyed map if needed and attaches
 * a plugin with empty callbacks to the FlutterBoost engine.
 */
package com.velralio.android.flutter;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.android.flutter.plugins.ExternalJumpPlugin;
import com.velralio.android.flutter.plugins.NotificationPlugin;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

public class PluginRegister {

    /**
     * Keyed by Activity.toString(), each entry a name-to-plugin map; created lazily in
     * registerPlugin and pruned in unregisterPlugin.
     */
    private static HashMap<String, HashMap<String, BasePlugin>> pluginMap;


    /**
     * The registry is used only in the log message, and each call adds a new plugin instance to
     * the engine.
     */
    public static void registerPlugin(PluginRegistry registry) {
        Log.e("--callbacktest--", "---注册Plugin了--" + registry.toString());
        if (pluginMap == null) {
            pluginMap = new HashMap<>();
        }

        FlutterBoost.instance().getEngine().getPlugins().add(new FlutterPlugin() {
            @Override
            public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
            }

            @Override
            public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
            }
        });
    }

    public static NotificationPlugin getNotificationPlugin(Activity context) {
        return NotificationPlugin.getInstance();
    }

    public static void unregisterPlugin(Activity activity) {
        // A null map, a null activity or an unknown key leaves the map unchanged.
        if (pluginMap != null && activity != null && pluginMap.containsKey(activity.toString())) {
            pluginMap.remove(activity.toString());
        }
    }

    public static ExternalJumpPlugin getExternalJumpPlugin(Activity context) {
        return ExternalJumpPlugin.getInstance();
    }

}
