/*
 * Displays a title and a JSON string taken from the launching intent in the two text views of the
 * test_notification layout. Each lifecycle override wraps the superclass call with the tracing
 * agent's hooks: begin or started hooks run before super, end hooks after it, so the traced span
 * covers the platform work.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dp.android.elong.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TestNotificationActivity extends Activity {
    /**
     * Both views are bound once in onCreate and are public, so other code can read or replace
     * their text.
     */
    public TextView titleView;
    public TextView jsonView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TestNotificationActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_notification);
        titleView = (TextView)findViewById(R.id.text_content);
        jsonView = (TextView)findViewById(R.id.text_content_1);

        Intent intent = this.getIntent();
        // A missing extra makes getStringExtra return null, which setText shows as empty text.
        titleView.setText(intent.getStringExtra("title"));
        jsonView.setText(intent.getStringExtra("json"));
        // The create-end hook stays last so the span covers inflating the layout and filling both
        // views.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds no behavior beyond the superclass.
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TestNotificationActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TestNotificationActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TestNotificationActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // onStop reports the stop before super and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(TestNotificationActivity.class.getName());
        super.onStop();
    }
}
