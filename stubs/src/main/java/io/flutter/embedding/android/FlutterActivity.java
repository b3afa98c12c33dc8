/* Stand-in for the Flutter embedding (io.flutter.embedding.android): an activity that shows a Flutter
   engine. No Dart runs and nothing is drawn: onCreate takes the cached engine the intent names (or
   makes one), shows a v1 FlutterView that draws nothing, attaches the engine's ActivityAware plugins
   to this activity and passes activity results, permission answers and new intents to them. The
   renderer reports its first frame when the activity resumes. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity;
        private String backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name();

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            destroyEngineWithActivity = destroy;
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode.name();
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode);
        }
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getCachedEngineId();
        if (id != null && FlutterEngineCache.getInstance().contains(id)) {
            flutterEngine = FlutterEngineCache.getInstance().get(id);
            ownsEngine = false;
        } else {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        flutterEngine.attachToActivity(this);
        setContentView(new FlutterView(this));
    }

    public String getCachedEngineId() {
        return getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID);
    }

    public String getInitialRoute() {
        String route = getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE);
        return route == null ? "/" : route;
    }

    public boolean shouldDestroyEngineWithHost() {
        if (getCachedEngineId() == null) return ownsEngine;
        return getIntent().getBooleanExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
    }

    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        String mode = getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE);
        return mode == null ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            flutterEngine.attachToActivity(this);
            flutterEngine.getRenderer().setDisplayingFlutterUi(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flutterEngine != null) flutterEngine.getRenderer().setDisplayingFlutterUi(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.detachFromActivity(this);
            if (shouldDestroyEngineWithHost()) flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) flutterEngine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine != null) flutterEngine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine != null) flutterEngine.onNewIntent(intent);
    }
}
