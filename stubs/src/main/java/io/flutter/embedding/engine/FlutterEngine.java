/* Stand-in for the Flutter embedding (io.flutter.embedding.engine): an engine that runs no Dart. It
   holds the plugins (attaching each to itself, and to the activity a container attaches), its
   messenger (DartExecutor) and a renderer that draws nothing. dispatchMethodCall(..) hands a
   MethodCall to the handler a plugin set on a channel, as a Dart caller would. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final Plugins plugins = new Plugins();
    private final Set<EngineLifecycleListener> lifecycleListeners = new LinkedHashSet<>();
    private Binding activityBinding;

    public interface EngineLifecycleListener {
        void onPreEngineRestart();

        void onEngineWillDestroy();
    }

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FlutterEngine(Context context, String[] dartVmArgs) {
        this(context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener l) {
        lifecycleListeners.add(l);
    }

    public void removeEngineLifecycleListener(EngineLifecycleListener l) {
        lifecycleListeners.remove(l);
    }

    public void destroy() {
        for (EngineLifecycleListener l : new ArrayList<>(lifecycleListeners)) l.onEngineWillDestroy();
        detachFromActivity();
        plugins.removeAll();
    }

    /** Hands a method call to the handler set on the channel, as Dart would; false when none is set. */
    public boolean dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        return MethodChannel.dispatch(dartExecutor, channel, call, result);
    }

    /* Called by the stand-in containers: the activity that shows this engine now. */
    public void attachToActivity(Activity activity) {
        if (activityBinding != null && activityBinding.activity == activity) return;
        detachFromActivity();
        activityBinding = new Binding(activity);
        for (FlutterPlugin p : plugins.all()) {
            if (p instanceof ActivityAware) ((ActivityAware) p).onAttachedToActivity(activityBinding);
        }
    }

    /* Called by the stand-in activity when it closes: a page that has taken the engine since keeps it. */
    public void detachFromActivity(Activity activity) {
        if (activityBinding != null && activityBinding.activity == activity) detachFromActivity();
    }

    public void detachFromActivity() {
        if (activityBinding == null) return;
        for (FlutterPlugin p : plugins.all()) {
            if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
        }
        activityBinding = null;
    }

    /* Gives an activity result to the plugins' listeners; true when one of them took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityBinding == null) return false;
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener l : new ArrayList<>(activityBinding.resultListeners)) {
            handled |= l.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityBinding == null) return false;
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l : new ArrayList<>(activityBinding.permissionListeners)) {
            handled |= l.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    public void onNewIntent(Intent intent) {
        if (activityBinding == null) return;
        for (io.flutter.plugin.common.PluginRegistry.NewIntentListener l : new ArrayList<>(activityBinding.newIntentListeners)) {
            l.onNewIntent(intent);
        }
    }

    private final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> map = new LinkedHashMap<>();

        List<FlutterPlugin> all() {
            return new ArrayList<>(map.values());
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (plugin == null || map.containsKey(plugin.getClass())) return;
            map.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor));
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public void add(Set<FlutterPlugin> set) {
            for (FlutterPlugin p : set) add(p);
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return map.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return map.get(pluginClass);
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin p = map.remove(pluginClass);
            if (p == null) return;
            if (activityBinding != null && p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
            p.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this, dartExecutor));
        }

        @Override
        public void removeAll() {
            for (Class<? extends FlutterPlugin> c : new ArrayList<>(map.keySet())) remove(c);
        }
    }

    private static final class Binding implements ActivityPluginBinding {
        final Activity activity;
        final Set<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new LinkedHashSet<>();
        final Set<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners = new LinkedHashSet<>();
        final Set<io.flutter.plugin.common.PluginRegistry.NewIntentListener> newIntentListeners = new LinkedHashSet<>();

        Binding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Object getLifecycle() {
            return activity instanceof androidx.lifecycle.LifecycleOwner ? ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle() : null;
        }

        @Override
        public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) {
            permissionListeners.add(l);
        }

        @Override
        public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) {
            permissionListeners.remove(l);
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener l) {
            resultListeners.add(l);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener l) {
            resultListeners.remove(l);
        }

        @Override
        public void addOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener l) {
            newIntentListeners.add(l);
        }

        @Override
        public void removeOnNewIntentListener(io.flutter.plugin.common.PluginRegistry.NewIntentListener l) {
            newIntentListeners.remove(l);
        }
    }
}
