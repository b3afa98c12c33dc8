/*
 * Subclass of the boosted Flutter activity that adds instrumentation calls under its own class
 * name around each lifecycle step and inherits the rest of its behaviour, including the result
 * round trip on finish and back.
 */
package com.velralio.android.flutter;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ElongBoostSingleInstanceActivity extends ELongBoostActivity {
    /**
     * Returns a builder bound to this subclass, so launched intents open it instead of the parent.
     */
    public static CachedEngineIntentBuilder createIntentBuilder() {
        return new CachedEngineIntentBuilder(ElongBoostSingleInstanceActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ElongBoostSingleInstanceActivity.class.getName());
        // The parent also calls these hooks with getClass().getName(), which resolves to this
        // class, so each step is recorded twice.
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only delegates, so back presses still go through the parent's finish.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ElongBoostSingleInstanceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ElongBoostSingleInstanceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ElongBoostSingleInstanceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {

        // Setting the stopped flag and dismissing the loading dialog happen in super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(ElongBoostSingleInstanceActivity.class.getName());
        super.onStop();
    }
}
