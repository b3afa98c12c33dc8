/*
 * Configures the hotel guarantee payment counter that opens through its route path. It reuses
 * HotelPaymentCounterImpl and overrides only four things: the credit card screen, business type
 * 1001, the total-price label and the CA switch. Each lifecycle override brackets the base call
 * with NBS instrumentation, recording the begin before the call and the end after it.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/VouchHotelPaymengCounterImpl")
@NBSInstrumented
//酒店支付
public class VouchHotelPaymengCounterImpl extends HotelPaymentCounterImpl {
    @Override
    public Class<?> getCreditCardPayActivity() {
        return HotelCreditCardPayImpl.class;
    }

    @Override
    protected void setBizType() {
        bizType = 1001;
    }

    @Override
    protected String getTotalPriceTag() {
        // 担保金额 means guarantee amount and replaces the prepaid-amount label used by the flash-live
        // counter.
        return "担保金额";
    }

    @Override
    protected boolean isSupportCA() {
        // Returning false turns CA support off for this counter. The flash-live counter keeps the
        // base class's setting.
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base setup is measured, and
        // activityCreateEndIns closes the span.
        NBSTraceEngine.startTracing(VouchHotelPaymengCounterImpl.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VouchHotelPaymengCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VouchHotelPaymengCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the state monitor before the base call. The stop is also
        // reported before its base call, with no end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(VouchHotelPaymengCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VouchHotelPaymengCounterImpl.class.getName());
        super.onStop();
    }
}
