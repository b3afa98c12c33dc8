/* Stand-in for the Flutter embedding (io.flutter.view): the v1 engine behind a FlutterView. It runs no
   Dart; its messenger is an in-memory DartExecutor and its plugin registry a FlutterPluginRegistry. */
package io.flutter.view;

import android.content.Context;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;

public class FlutterNativeView implements BinaryMessenger {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPluginRegistry pluginRegistry;
    private boolean applicationIsRunning;
    private FlutterView flutterView;

    public FlutterNativeView(Context context) {
        this(context, false);
    }

    public FlutterNativeView(Context context, boolean isBackgroundView) {
        this.context = context;
        this.pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    void attachViewAndActivity(FlutterView view) {
        flutterView = view;
    }

    public void runFromBundle(FlutterRunArguments args) {
        applicationIsRunning = true;
    }

    public boolean isApplicationRunning() {
        return applicationIsRunning;
    }

    public void destroy() {
        pluginRegistry.destroy();
        flutterView = null;
        applicationIsRunning = false;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        dartExecutor.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        dartExecutor.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        dartExecutor.setMessageHandler(channel, handler);
    }
}
