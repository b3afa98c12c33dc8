package com.velralio.android.flutter.plugins;

import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the Flutter page for the result it hands back when its container closes.
 */
public class ExternalJumpPlugin extends BasePlugin {

    public static final String CHANNEL = "com.velralio.app/external_jump";

    private static ExternalJumpPlugin instance;
    private final MethodChannel channel;

    private ExternalJumpPlugin(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    public static void register(PluginRegistry.Registrar registrar) {
        instance = new ExternalJumpPlugin(registrar);
    }

    public static ExternalJumpPlugin getInstance() {
        if (instance == null) {
            throw new RuntimeException("ExternalJumpPlugin not register yet");
        }
        return instance;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    /**
     * The page's answer (a map) goes to the callback; no answer, an error or a non-map answer
     * gives it null, so the container still closes.
     */
    public void fetchResult(final IBaseMethodChannelResult callback) {
        channel.invokeMethod("fetchResult", null, new MethodChannel.Result() {
            @Override
            public void success(Object o) {
                callback.onResult(o instanceof Map ? new HashMap((Map) o) : null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                callback.onResult(null);
            }

            @Override
            public void notImplemented() {
                callback.onResult(null);
            }
        });
    }
}
