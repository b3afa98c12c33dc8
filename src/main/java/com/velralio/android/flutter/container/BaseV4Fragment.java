/*
 * Hosts a Flutter page and reports two things from it: page load time, and login or logout events
 * forwarded to the Flutter side. onCreateView nests the view built by FlutterBoostFragment inside
 * flutterRoot and hides the layout's foreground overlay at once. The load time runs from the last
 * onResume to the renderer's report that Flutter UI is displayed. The login receiver is registered
 * in onCreate and removed in onDestroy. The display listener is added in onCreateView and removed
 * in onDestroyView, so each pair spans one lifecycle range.
 */
package com.velralio.android.flutter.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.PluginRegister;
import com.velralio.android.flutter.R;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

@NBSInstrumented
public class BaseV4Fragment extends FlutterBoostFragment {

    private FrameLayout flutterRoot;
    private View flutterView;
    /**
     * Wall-clock time of the latest onResume. It stays zero until the first resume, which the
     * display listener treats as "nothing to measure". It is not cleared after logging, so a later
     * display is measured from the most recent resume.
     */
    private long resumeTime;
    private FlutterUiDisplayListener uiDisplayListener;

    // Forwards login/logout broadcasts to the Flutter side
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        // Only the two actions added in registerLoginReceiver arrive here; any other action falls
        // through both branches and is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dp.elong.broadcast.action.logout".equals(action)) {
                PluginRegister.getNotificationPlugin(getActivity()).postNotification("NOTI_LOGOUTUOACTION");
            } else if ("com.dp.elong.broadcast.action.login".equals(action)) {
                PluginRegister.getNotificationPlugin(getActivity()).postNotification("NOTI_LOGINSUCCESS");
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process. Each call must be
     * matched by unregisterLoginReceiver, which onDestroy does.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dp.elong.broadcast.action.logout");
        intentFilter.addAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment", container);
        // Inflated with no parent; the fragment framework attaches the returned root to the
        // container itself.
        View rootView = inflater.inflate(R.layout.flutter_fragment_layout, null);
        // The overlay is hidden straight away here, so this page shows the Flutter view as soon as
        // it renders.
        rootView.findViewById(R.id.flutter_fragment_foreground).setVisibility(View.GONE);
        flutterRoot = rootView.findViewById(R.id.flutter_fragment_flutter_root);
        // The superclass creates the actual Flutter view; it is wrapped in flutterRoot rather than
        // returned directly.
        flutterView = super.onCreateView(inflater, container, savedInstanceState);
        flutterRoot.addView(flutterView);
        // Load time is only measured when an engine is available at view creation; otherwise no
        // listener exists and nothing is logged.
        if (getFlutterEngine() != null) {
            uiDisplayListener = new FlutterUiDisplayListener() {
                @Override
                public void onFlutterUiDisplayed() {
                    // Skips a display that happens before any onResume, when there is no start
                    // time.
                    if (resumeTime == 0) {
                        return;
                    }
                    // Example: resume at 1000 ms and first display at 1350 ms logs start 1000 and
                    // end 1350 for this page's URL.
                    LogWriter.logPageLoadTime(getUrl(), resumeTime, System.currentTimeMillis());
                }

                @Override
                public void onFlutterUiNoLongerDisplayed() {

                }
            };
            getFlutterEngine().getRenderer().addIsDisplayingFlutterUiListener(uiDisplayListener);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The listener lives on the engine's renderer, not on the view, so it must be detached
        // when the view goes. Nulling it keeps a second onDestroyView from removing it again.
        if (uiDisplayListener != null && getFlutterEngine() != null) {
            getFlutterEngine().getRenderer().removeIsDisplayingFlutterUiListener(uiDisplayListener);
            uiDisplayListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterLoginReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment");
        super.onResume();
        // Stamped after super.onResume, so the superclass's resume work is not counted in the load
        // time.
        resumeTime = System.currentTimeMillis();
        NBSFragmentSession.fragmentSessionResumeEnd(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(BaseV4Fragment.class.getName());
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, after super.onCreate; the matching unregister is
        // in onDestroy.
        registerLoginReceiver();
        NBSFragmentSession.fragmentOnCreateEnd(BaseV4Fragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(BaseV4Fragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BaseV4Fragment.class.getName(), "com.velralio.android.flutter.container.BaseV4Fragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BaseV4Fragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
