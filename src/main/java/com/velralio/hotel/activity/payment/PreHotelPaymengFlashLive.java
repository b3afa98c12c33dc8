/*
 * Routed counter for prepaid orders of the flash-stay kind. It sets the business type to 1035,
 * labels the total as the prepaid amount and uses HotelCreditCardPayImpl for credit-card payment.
 * All other behavior comes from HotelPaymentCounterImpl.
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
 * 预付闪住类型酒店的支付入口页面
 */
@RouteNode(path = "/PreHotelPaymengFlashLive")
@NBSInstrumented
public class PreHotelPaymengFlashLive extends HotelPaymentCounterImpl {

    @Override
    public Class<?> getCreditCardPayActivity() {
        return HotelCreditCardPayImpl.class;
    }

    /**
     * Stores 1035 in the inherited bizType field, where PreHotelPaymengCounterImpl stores 1005.
     */
    @Override
    protected void setBizType() {
        bizType = 1035;
    }

    /**
     * The same prepaid-amount label as PreHotelPaymengCounterImpl, shown in the tag view by the
     * parent's setCustomStyle.
     */
    @Override
    protected String getTotalPriceTag() {
        return "预付金额";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts under this class literal before super.onCreate. The parent's onCreate
        // then starts it again with getClass().getName(), which resolves to this same class.
        NBSTraceEngine.startTracing(PreHotelPaymengFlashLive.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart hooks wrap the parent's override, which brackets the same restart with its
        // own begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(PreHotelPaymengFlashLive.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PreHotelPaymengFlashLive.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported under this class's name before super.onStart, and the end hook
        // runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(PreHotelPaymengFlashLive.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before the parent's onStop, which reports it again under the
        // runtime class name.
        NBSApplicationStateMonitor.getInstance().activityStopped(PreHotelPaymengFlashLive.class.getName());
        super.onStop();
    }
}
