/*
 * Configures the shared payment counter screen from the launching Intent: the supportCA extra
 * (true when absent) and the bizType extra (-1 when absent) go to the parent class through its two
 * hooks. The lifecycle overrides bracket the parent's callbacks with NBS tracing calls, and
 * onKeyDown only delegates.
 */
package com.velralio.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PaymentCounterActivity extends com.velralio.payment.AbsPaymentCounterActivity {

    @Override
    protected boolean isSupportCA() {
        // A missing extra counts as true, so a caller must pass false to turn CA support off.
        return getIntent().getBooleanExtra("supportCA", true);
    }

    @Override
    protected void setBizType() {
        // Writes the inherited bizType field; -1 marks a launch without the extra.
        bizType = getIntent().getIntExtra("bizType", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is timed; the end mark
        // follows it.
        NBSTraceEngine.startTracing(PaymentCounterActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaymentCounterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaymentCounterActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaymentCounterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaymentCounterActivity.class.getName());
        super.onStop();
    }
}
