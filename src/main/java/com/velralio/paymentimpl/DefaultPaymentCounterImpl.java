/*
 * A concrete payment counter that picks bizType from the "payFrom" Intent extra and turns CA
 * support off for bizType 1001. It uses the shared token and price logic from
 * DefaultBasePaymentCounterImpl. Lifecycle callbacks are wrapped in NBS instrumentation calls that
 * mark the start and end of each phase.
 */
package com.velralio.paymentimpl;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dp.android.elong.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class DefaultPaymentCounterImpl extends DefaultBasePaymentCounterImpl {
    public NBSTraceUnit _nbs_trace;

    @Override
    public Class<?> getCreditCardPayActivity() {
        // Returns its own class as the credit-card pay activity.
        return DefaultPaymentCounterImpl.class;
    }

    @Override
    protected String getTotalPriceTag() {
        return getString(R.string.prepay_total_money2);
    }

    @Override
    protected void setBizType() {
        // A missing extra reads as 0 and maps to 1005. A value with no case leaves bizType as it
        // was before. For example, payFrom 5 gives 1001, which both triggers the base class's
        // token request and makes supportCA return false.
        payFrom = getIntent().getIntExtra("payFrom", 0);
        switch (payFrom) {
            case 0:
                bizType = 1005;
                break;

            case 5:
                bizType = 1001;
                break;
            case 4:
                bizType = 1003;
                break;
            case 6:
                bizType = 1014;
                break;
            case 2:
                bizType = 1002;
                break;
            case 1:
                bizType = 1006;
                break;
            case 3:
                bizType = 1022;
                break;
            case 11:
                bizType = 1017;
                break;
            default:
                //do nothing
                break;
        }
    }

    @Override
    public boolean supportCA() {
        // Short-circuits, so the superclass is not consulted when bizType is 1001.
        return bizType != 1001 && super.supportCA();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers the whole creation; the
        // end marker follows it.
        NBSTraceEngine.startTracing(DefaultPaymentCounterImpl.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each begin and end pair surrounds the super call it measures.
        NBSAppInstrumentation.activityRestartBeginIns(DefaultPaymentCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DefaultPaymentCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(DefaultPaymentCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DefaultPaymentCounterImpl.class.getName());
        super.onStop();
    }
}
