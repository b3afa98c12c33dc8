/*
 * Prepaid hotel counter screen. It fixes the business type at 1005, sends card payment to
 * HotelCreditCardPayImpl, and supplies the total-price label that the parent's setPriceInfo shows.
 * Its lifecycle overrides add NBS hooks named after this class around the parent calls, which add
 * their own hooks as well.
 */
package com.velralio.paymentimpl;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dp.android.elong.R;
import com.velralio.paymentimpl.creditcard.HotelCreditCardPayImpl;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 预付收银台
 *
 */
@NBSInstrumented
public class PreHotelPaymengCounterImpl extends HotelPaymentCounterImpl {
    public NBSTraceUnit _nbs_trace;

    /**
     * 设置业务类型参数
     */
    @Override
    protected void setBizType() {
        // The parent calls this to tag requests made from this counter.
        bizType = 1005;
    }

    @Override
    public Class<?> getCreditCardPayActivity() {
        return HotelCreditCardPayImpl.class;
    }

    /**
     * 获取总金额字段文字描述
     */
    @Override
    protected String getTotalPriceTag() {
        // Used by HotelPaymentCounterImpl.setPriceInfo as the tag beside the "￥ " total.
        return getString(R.string.prepay_total_money2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The parent's onCreate also starts tracing with getClass().getName(), which here is the
        // same class name.
        NBSTraceEngine.startTracing(PreHotelPaymengCounterImpl.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // As with the other callbacks, the begin hook runs before the parent and the end hook
        // after it.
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
        // onStop reports the matching stop under the same class name, so the state monitor can
        // pair the two events.
        NBSApplicationStateMonitor.getInstance().activityStarted(PreHotelPaymengCounterImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PreHotelPaymengCounterImpl.class.getName());
        super.onStop();
    }
}
