/* Stand-in for the Flutter embedding (io.flutter.embedding.android): a fragment that shows a Flutter
   engine. No Dart runs and nothing is drawn: it takes the cached engine its arguments name (or makes
   one), shows a v1 FlutterView that draws nothing, attaches the engine's ActivityAware plugins to its
   activity, and the renderer reports its first frame when the fragment resumes. */
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.view.FlutterView;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_DESTROY_ENGINE_WITH_FRAGMENT = "destroy_engine_with_fragment";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String id = getArguments() == null ? null : getArguments().getString(ARG_CACHED_ENGINE_ID);
        if (id != null && FlutterEngineCache.getInstance().contains(id)) {
            flutterEngine = FlutterEngineCache.getInstance().get(id);
        } else {
            flutterEngine = new FlutterEngine(context);
            ownsEngine = true;
        }
        if (getActivity() != null) flutterEngine.attachToActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FlutterView(inflater.getContext());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            if (getActivity() != null) flutterEngine.attachToActivity(getActivity());
            flutterEngine.getRenderer().setDisplayingFlutterUi(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (flutterEngine != null) flutterEngine.getRenderer().setDisplayingFlutterUi(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine == null) return;
        boolean destroy = ownsEngine || (getArguments() != null && getArguments().getBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, false));
        if (destroy) flutterEngine.destroy();
        flutterEngine = null;
    }
}
