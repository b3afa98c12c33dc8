/*
 * Opens a web page through the app's page router and passes that page's result back to whoever
 * started this activity. onCreate launches the page for result with request code 100600.
 * onActivityResult then forwards the returned intent with RESULT_OK and finishes. The lifecycle
 * overrides wrap their super calls in monitoring-agent hooks that time each stage.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.velralio.common.route.AppPageRouter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class WebviewActivity extends Activity{

    /**
     * A fixed target, opened on every creation of this activity.
     */
    private String url = "https://promotion.example/captcha/1.0.0/captcha.html?env=prod&project_id=mobile.java.h5login";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the router's request code is handled. The incoming resultCode is ignored, and
        // RESULT_OK is always returned together with the data.
        if (requestCode == 100600) {
            Log.e("--accountPlugin--", "activityResult");
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the whole creation.
        NBSTraceEngine.startTracing(WebviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putBoolean("isNeedHead", false);
        args.putBoolean("NeedTransparent", true);
        // Opened for result, and the code must equal the one checked in onActivityResult.
        AppPageRouter.openUrl(this, url, args, 100600);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end hooks sit around super, so the agent times the framework's work for
        // this stage.
        NBSAppInstrumentation.activityRestartBeginIns(WebviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before super runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(WebviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebviewActivity.class.getName());
        super.onStop();
    }
}
