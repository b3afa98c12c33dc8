/*
 * Configures a hotel payment counter that opens through its route path. It reuses the
 * HotelPaymentCounterImpl flow and supplies only three things: the credit card screen to open,
 * business type 1036, and the label shown beside the total price. Each lifecycle override wraps
 * the base call in NetworkBench (NBS) instrumentation, so the measured span covers the base
 * class's work.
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

@RouteNode(path = "/PreHotelPaymengFlashLiveGuarantee")
@NBSInstrumented
//酒店支付闪住直播担保类
public class PreHotelPaymengFlashLiveGuarantee extends HotelPaymentCounterImpl {
	@Override
	public Class<?> getCreditCardPayActivity() {
		return HotelCreditCardPayImpl.class;
	}

	@Override
	protected void setBizType() {
		bizType = 1036;
	}

	@Override
	protected String getTotalPriceTag() {
		// The label 预付金额 means prepaid amount and serves as the tag for the total price.
		return "预付金额";
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the base class's setup falls inside the measured
		// span, and activityCreateEndIns closes it afterwards.
		NBSTraceEngine.startTracing(PreHotelPaymengFlashLiveGuarantee.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(PreHotelPaymengFlashLiveGuarantee.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PreHotelPaymengFlashLiveGuarantee.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The start is reported to the state monitor before the base call, and the end marker is
		// recorded after it.
		NBSApplicationStateMonitor.getInstance().activityStarted(PreHotelPaymengFlashLiveGuarantee.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// Only the stop is reported, before the base call, and no end marker follows it.
		NBSApplicationStateMonitor.getInstance().activityStopped(PreHotelPaymengFlashLiveGuarantee.class.getName());
		super.onStop();
	}
}
