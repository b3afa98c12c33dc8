/* Stand-in for flutter_boost (com.idlefish.flutterboost): sets up one shared FlutterEngine (cached
   under ENGINE_ID), tells the app's callback so it can add its plugins, keeps the app's delegate and
   tracks the activity in front. No Dart runs; open(..) hands a page request to the delegate as the
   Dart side would. */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity topActivity;
    private boolean appIsForeground;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        setup(application, delegate, callback, null);
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback, Object options) {
        this.delegate = delegate;
        FlutterEngine engine = getEngine();
        if (engine == null) {
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        if (callback != null) callback.onStart(engine);
        FlutterBoostPlugin plugin = getPlugin();
        if (plugin != null) plugin.setDelegate(delegate);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                appIsForeground = true;
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started = Math.max(0, started - 1);
                appIsForeground = started > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    public FlutterBoostPlugin getPlugin() {
        FlutterEngine engine = getEngine();
        return engine == null ? null : (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
    }

    FlutterBoostDelegate delegate() {
        return delegate;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public boolean isAppInForeground() {
        return appIsForeground;
    }

    public void open(FlutterBoostRouteOptions options) {
        if (delegate != null) delegate.pushFlutterRoute(options);
    }

    public void tearDown() {
        FlutterEngine engine = getEngine();
        if (engine != null) engine.destroy();
        FlutterEngineCache.getInstance().remove(ENGINE_ID);
        delegate = null;
        topActivity = null;
    }
}
