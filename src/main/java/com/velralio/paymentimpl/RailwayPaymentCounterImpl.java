/*
 * Railway counter screen built directly on AbsPaymentCounterActivity, so none of the hotel
 * confirmation-info or pay-token handling applies here. It sets business type 1022, turns on
 * isUseHongbaoFormCA, routes card payment to RaiwayCreditCardPayImpl, and supplies its own
 * pay-password reset intent. Each lifecycle override wraps the parent call with NBS hooks named
 * after this class.
 */
package com.velralio.paymentimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.paymentimpl.creditcard.RaiwayCreditCardPayImpl;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class RailwayPaymentCounterImpl extends AbsPaymentCounterActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * 设置业务类型参数
     */
    @Override
    protected void setBizType() {
        // The parent calls this to tag requests from this counter with the railway business type.
        bizType = 1022;
    }

    @Override
    protected boolean isUseHongbaoFormCA() {
        // Always returns true here. The parent decides what this switch changes.
        return true;
    }

    @Override
    public Class<?> getCreditCardPayActivity() {
        // The parent uses this class as the target activity when card payment is chosen.
        return RaiwayCreditCardPayImpl.class;
    }

    @Override
    protected Intent getCAPasswordResetActivityIntent(Context context) {
        // Resolves the same plugin route as the hotel counter. On any exception it logs under the
        // "AbsPaymentCounterActivity" tag and returns null, so callers must handle a null intent.
        try {
            Intent intent = Mantis.getPluginIntent(context, RouteConfig.FlutterMyElongRevisePayPassword.getPackageName(), RouteConfig.FlutterMyElongRevisePayPassword.getAction());
            return intent;
        } catch (Exception e) {
            LogWriter.logError("AbsPaymentCounterActivity", -2, e);
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the parent's onCreate so that the setup work is measured; the end
        // hook runs after it.
        NBSTraceEngine.startTracing(RailwayPaymentCounterImpl.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the parent, so back-key handling stays with the parent.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin hook runs before the parent and the end hook after it, as in the other
        // callbacks.
        NBSAppInstrumentation.activityRestartBeginIns(RailwayPaymentCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RailwayPaymentCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported before the parent runs; onStop reports the matching stop under the
        // same name.
        NBSApplicationStateMonitor.getInstance().activityStarted(RailwayPaymentCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RailwayPaymentCounterImpl.class.getName());
        super.onStop();
    }
}
