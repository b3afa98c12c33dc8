/*
 * Shows the hotel credit-card payment page, which is the card page the guarantee hotel counter
 * hands out. initView labels the pay button and shows the amount to pay, chosen by isOpenCA from
 * totalPrice less caAmount or totalPrice less caPayAmount, and processRefreshView repeats it. next
 * sends the entered card with the inherited order fields to CreditCardPayUtil.payByCreditCard.
 * processPayResullt sets RESULT_OK and finishes without reporting an event, while the page's
 * opening is reported under "hotelgeneral".
 */
package com.velralio.paymentimpl.creditcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dp.android.elong.R;
import com.velralio.countly.EventReportTools;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 信用卡支付实现类
 *
 */
@NBSInstrumented
public class HotelCreditCardPayImpl extends CreditCardPayDefaultActivity {
    public NBSTraceUnit _nbs_trace;

    protected void initView() {
        setPayButtonContent(getString(R.string.confirm_pay));
        String pirce = getPriceString(PaymentUtil.formatPrice(totalPrice - caPayAmount), "RMB");
        // With totalPrice 480 and caAmount 80 this string is built from 400 and is shown only
        // while isOpenCA is true; otherwise the line above, totalPrice minus caPayAmount, is used.
        String caPirce = getPriceString(PaymentUtil.formatPrice(totalPrice- caAmount), "RMB");

        setPayPriceTotalStr(isOpenCA ? caPirce : pirce);
    }

    @Override
    public void next(CreditCardInfo mainInfo) {
        // getProductId turns the card type's id into the orderFrom value passed with the payment.
        int orderFrom = getProductId(mainInfo.getCreditCardType().getId());
        CreditCardPayUtil.payByCreditCard(this, orderId, caAmount, notifyUrl, tradeToken, bizType, mainInfo, totalPrice, isOpenCA, caPayAmount, orderFrom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelCreditCardPayImpl.class.getName());
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the inherited price fields are read after the base setup.
        initView();
        EventReportTools.reportShow("creditPayPage", "hotelgeneral");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void processPayResullt() {
        // The launching Activity receives RESULT_OK with no data Intent.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void processRefreshView() {
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelCreditCardPayImpl.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelCreditCardPayImpl.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelCreditCardPayImpl.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelCreditCardPayImpl.class.getName());
        super.onStop();
    }
}
