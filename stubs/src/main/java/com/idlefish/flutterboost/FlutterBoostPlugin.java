/* Stand-in for flutter_boost (com.idlefish.flutterboost): the engine plugin through which the Dart
   side asks for pages. No Dart runs: pushNativeRoute/pushFlutterRoute hand the request to the app's
   FlutterBoostDelegate, as the Dart side's request would. */
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterBoostPlugin implements FlutterPlugin, ActivityAware {
    private FlutterBoostDelegate delegate;
    private FlutterPluginBinding binding;

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        if (delegate != null) delegate.pushNativeRoute(options);
    }

    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        if (delegate != null) delegate.pushFlutterRoute(options);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.binding = binding;
        if (delegate == null) delegate = FlutterBoost.instance().delegate();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        this.binding = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }
}
