/*
 * Runs a Flutter page inside a platform android.app.Fragment that is also its own LifecycleOwner.
 * Its callbacks feed lifecycleRegistry, which drives the FlutterView from
 * Flutter.createFlutterView. The route comes from the "route" argument, with each slash replaced
 * by an underscore. A foreground overlay covers the page until the first frame, and the time from
 * view creation to that frame is logged once. Activity results and permission results go to the
 * view's plugin registry. Hiding removes the view, and showing re-adds it under the overlay.
 */
package com.velralio.android.flutter.facade;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.flutter.view.FlutterView;

@NBSInstrumented
public class FlutterAndroidFragment extends Fragment implements LifecycleOwner {

    /**
     * Events are pushed in by hand from this fragment's callbacks. ON_CREATE is handled before the
     * Flutter observer exists and is replayed to it when onCreateView adds it.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private FlutterView flutterView;
    private FrameLayout flutterRoot;
    private View foregroundView;
    /**
     * Set when the view is created and cleared once the load time is logged; zero suppresses logging.
     */
    private long createTime;

    private String route = "/";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // flutterView is null until onCreateView has run, so results arriving earlier reach only
        // the superclass.
        if (flutterView != null) {
            flutterView.getPluginRegistry().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A "route" argument replaces the default "/".
            route = getArguments().getString("route");
        }

        // Dispatched after super.onCreate; observers added later in onCreateView still receive it.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), FlutterAndroidFragment.class.getName(), container);
        View rootView = inflater.inflate(R.layout.flutter_fragment_layout, null);
        flutterRoot = rootView.findViewById(R.id.flutter_fragment_flutter_root);
        foregroundView = rootView.findViewById(R.id.flutter_fragment_foreground);
        // The route is passed with slashes turned into underscores; for example "/a/b" becomes
        // "_a_b".
        flutterView = Flutter.createFlutterView(getActivity(), getLifecycle(), route.replace("/", "_"));
        flutterView.addFirstFrameListener(new FlutterView.FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                // createTime is positive only between view creation and the first frame. Clearing
                // it means later first frames, such as after the view is re-added, hide the
                // overlay but log nothing.
                if (createTime > 0) {
                    LogWriter.logPageLoadTime(route, createTime, System.currentTimeMillis());
                    createTime = 0;
                }
                // Runs on every first frame, which also clears the overlay shown again by
                // onHiddenChanged.
                hideForeground();
            }
        });
        // Set before the view is added to flutterRoot; SurfaceView z-order settings apply only if
        // made before the surface's window is attached.
        flutterView.setZOrderMediaOverlay(true);
        // Stamped before the view is added, so the first frame cannot arrive before the start time
        // exists.
        createTime = System.currentTimeMillis();
        flutterRoot.addView(flutterView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), FlutterAndroidFragment.class.getName());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dispatched before super.onDestroy; the observer in Flutter reacts by destroying the
        // view.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown, the view is re-added and the overlay covers it until the next first frame
        // hides it. When hidden, every child of flutterRoot is removed.
        if (hidden == false) {
            flutterRoot.addView(flutterView);
            showForeground();
        } else {
            flutterRoot.removeAllViews();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        // Pause is dispatched before super.onPause, while start and resume are dispatched after
        // their super calls.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterView != null) {
            // Forwarded only once the view exists, so Flutter plugins can receive the permission
            // outcome.
            flutterView.getPluginRegistry().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), FlutterAndroidFragment.class.getName());
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), FlutterAndroidFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), FlutterAndroidFragment.class.getName(), this);
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), FlutterAndroidFragment.class.getName());
    }

    @Override
    public void onStop() {

        // Dispatched before super.onStop, so the Flutter view stops first.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    /**
     * Needs onCreateView to have run, because foregroundView is set there.
     */
    public void hideForeground() {
        foregroundView.setVisibility(View.GONE);
    }

    public void showForeground() {
        foregroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
