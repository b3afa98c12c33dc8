// Registers the plugins that use the v1 register(Registrar) style on a v1 FlutterView's registry.
package com.velralio.android.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        NotificationPlugin.register(registry.registrarFor("eLongFlutterNotificationCenterPlugin"));
        ExternalJumpPlugin.register(registry.registrarFor("eLongFlutterExternalJumpPlugin"));
    }
}
