/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.plugins.shim): lets v1 plugins
   (Registrar) register on a v2 engine. */
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Map<String, Object> pluginMap = new HashMap<>();
    private final Aggregator aggregator = new Aggregator();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.getPlugins().add(aggregator);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        pluginMap.put(pluginKey, null);
        ShimRegistrar registrar = new ShimRegistrar();
        aggregator.add(registrar);
        return registrar;
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginMap.containsKey(pluginKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) pluginMap.get(pluginKey);
    }

    /* The one engine plugin that passes engine and activity bindings on to every registrar. */
    private static final class Aggregator implements FlutterPlugin, ActivityAware {
        private final java.util.List<ShimRegistrar> registrars = new java.util.ArrayList<>();
        private FlutterPluginBinding pluginBinding;
        private ActivityPluginBinding activityBinding;

        void add(ShimRegistrar r) {
            registrars.add(r);
            if (pluginBinding != null) r.onAttachedToEngine(pluginBinding);
            if (activityBinding != null) r.onAttachedToActivity(activityBinding);
        }

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            pluginBinding = binding;
            for (ShimRegistrar r : registrars) r.onAttachedToEngine(binding);
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            pluginBinding = null;
            for (ShimRegistrar r : registrars) r.onDetachedFromEngine(binding);
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityBinding = binding;
            for (ShimRegistrar r : registrars) r.onAttachedToActivity(binding);
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            activityBinding = null;
            for (ShimRegistrar r : registrars) r.onDetachedFromActivityForConfigChanges();
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            activityBinding = binding;
            for (ShimRegistrar r : registrars) r.onReattachedToActivityForConfigChanges(binding);
        }

        @Override
        public void onDetachedFromActivity() {
            activityBinding = null;
            for (ShimRegistrar r : registrars) r.onDetachedFromActivity();
        }
    }

    private static final class ShimRegistrar implements Registrar, FlutterPlugin, ActivityAware {
        private FlutterPluginBinding pluginBinding;
        private ActivityPluginBinding activityBinding;

        @Override
        public Activity activity() {
            return activityBinding != null ? activityBinding.getActivity() : null;
        }

        @Override
        public Context context() {
            return pluginBinding != null ? pluginBinding.getApplicationContext() : null;
        }

        @Override
        public Context activeContext() {
            return activityBinding == null ? context() : activity();
        }

        @Override
        public BinaryMessenger messenger() {
            return pluginBinding != null ? pluginBinding.getBinaryMessenger() : null;
        }

        @Override
        public Registrar addActivityResultListener(ActivityResultListener listener) {
            if (activityBinding != null) activityBinding.addActivityResultListener(listener);
            return this;
        }

        @Override
        public Registrar addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
            if (activityBinding != null) activityBinding.addRequestPermissionsResultListener(listener);
            return this;
        }

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            pluginBinding = binding;
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            pluginBinding = null;
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activityBinding = binding;
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            activityBinding = null;
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            activityBinding = binding;
        }

        @Override
        public void onDetachedFromActivity() {
            activityBinding = null;
        }
    }
}
