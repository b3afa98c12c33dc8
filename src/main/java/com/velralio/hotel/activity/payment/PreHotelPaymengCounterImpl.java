/*
 * Routed counter for prepaid hotel orders. It sets the business type to 1005, labels the total as
 * the prepaid amount and sends credit-card payment to HotelCreditCardPayImpl. All request and
 * display logic comes from HotelPaymentCounterImpl.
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

/**
 * 预付酒店的支付入口页面
 */
@RouteNode(path = "/PreHotelPaymengCounterImpl")
@NBSInstrumented
public class PreHotelPaymengCounterImpl extends HotelPaymentCounterImpl {

    /**
     * Credit-card payment for this counter uses HotelCreditCardPayImpl, the same class as
     * PreHotelPaymengFlashLive.
     */
    @Override
    public Class<?> getCreditCardPayActivity() {
        return HotelCreditCardPayImpl.class;
    }

    /**
     * Stores 1005 in the inherited bizType field. Apart from the route path, this is the only
     * difference from PreHotelPaymengFlashLive, which uses 1035.
     */
    @Override
    protected void setBizType() {
        bizType = 1005;
    }

    /**
     * The label that the parent's setCustomStyle puts in payment_order_totalprice_tag.
     */
    @Override
    protected String getTotalPriceTag() {
        return "预付金额";
    }

    /**
     * Tracing here is keyed by the class literal. The parent's onCreate repeats the same calls
     * with getClass().getName(), which names this same class at runtime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PreHotelPaymengCounterImpl.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks wrap the parent's override, which issues its own pair with the same
        // class name.
        NBSAppInstrumentation.activityRestartBeginIns(PreHotelPaymengCounterImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PreHotelPaymengCounterImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PreHotelPaymengCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before the parent's onStop, which reports it again under the
        // runtime class name.
        NBSApplicationStateMonitor.getInstance().activityStopped(PreHotelPaymengCounterImpl.class.getName());
        super.onStop();
    }
}
