/*
 * Serves as the credit card payment screen for hotel orders, built on
 * CreditCardPayDefaultActivity. It sets the pay button label and the amount due, then passes the
 * entered card to CreditCardPayUtil. On a successful payment it returns RESULT_OK to the caller
 * and finishes. totalPrice, caAmount, caPayAmount, isOpenCA, orderId and tradeToken are base-class
 * fields. initView reads them at creation and again on each processRefreshView.
 */
package com.velralio.hotel.activity.payment.creditcard;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velralio.android.hotel.R;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 信用卡支付页面
 */
@NBSInstrumented
public class HotelCreditCardPayImpl extends CreditCardPayDefaultActivity {

  protected void initView() {
    setPayButtonContent(getPluginResources().getString(R.string.ih_confirm_pay));
    // By default the amount due is totalPrice minus caPayAmount. When isOpenCA is set, caAmount is
    // subtracted instead. For example, totalPrice 500 with caAmount 120 shows 380, formatted with
    // the RMB tag.
    String amountString = PaymentUtil.formatPrice(totalPrice-caPayAmount);
    String result = getPriceString(amountString, new Object[]{"RMB"});

    if (isOpenCA) {
      amountString = PaymentUtil.formatPrice(totalPrice-caAmount);
      result = getPriceString(amountString, new Object[]{"RMB"});
    }
    setPayPriceTotalStr(result);
  }

  @Override
  public void processPayResullt() {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void processRefreshView() {
    initView();
  }

  @Override
  public void finish() {
    final String fclassName = HotelCreditCardPayImpl.class.getSuperclass().getName();
    // The base activity's entry is removed from the activity stack before finishing. The key is
    // the package name, the superclass name and the fixed code 9527.
    ActivityStackManager.getInstance().removeItem("com.velralio.android.hotel", fclassName, 9527);
    super.finish();
  }

  @Override
  public Resources getResources() {
    // The application context's resources are returned instead of the activity's own.
    return getApplicationContext().getResources();
  }

  @Override
  public void next(CreditCardInfo creditCardInfo) {
    // The card type id is mapped to a product id. The amounts, flags and tokens are all passed
    // unchanged to the shared pay helper.
    int productId = getProductId(creditCardInfo.getCreditCardType().getId());
    CreditCardPayUtil.payByCreditCard(this, orderId, caAmount, notifyUrl, tradeToken, bizType, creditCardInfo, totalPrice, isOpenCA,
        caPayAmount, productId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(HotelCreditCardPayImpl.class.getName());
    super.onCreate(savedInstanceState);
    // initView runs only after super.onCreate returns, so the base class has already set its
    // state.
    initView();
    NBSAppInstrumentation.activityCreateEndIns();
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
