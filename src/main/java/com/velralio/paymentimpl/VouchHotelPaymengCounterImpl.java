/*
 * Reuses the hotel payment counter for guarantee orders by changing only its settings. bizType
 * becomes 1001, the total-price label comes from the vouch_total_money string, card payment uses
 * HotelCreditCardPayImpl, and CA support is switched off. The lifecycle overrides bracket each
 * super call with NBS tracing calls and change nothing else.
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
 * 酒店担保收银台实现类
 * 
 */
@NBSInstrumented
public class VouchHotelPaymengCounterImpl extends HotelPaymentCounterImpl {
	public NBSTraceUnit _nbs_trace;

	@Override
	public Class<?> getCreditCardPayActivity() {
		// Hands back a class rather than an instance, so the card page is created by whoever
		// launches it.
		return HotelCreditCardPayImpl.class;
	}

	@Override
	protected String getTotalPriceTag() {
		return getString(R.string.vouch_total_money);
    }
	
	@Override
	protected void setBizType() {
		bizType = 1001;
	}

    @Override
    protected boolean isSupportCA() {
        // Returns false whatever the launching Intent carries, unlike the train counter, which
        // reads an extra.
        return false;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the base counter's setup falls inside the
		// measured span.
		NBSTraceEngine.startTracing(VouchHotelPaymengCounterImpl.class.getName());
		super.onCreate(savedInstanceState);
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
		NBSApplicationStateMonitor.getInstance().activityStarted(VouchHotelPaymengCounterImpl.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// Stop is reported before the base call and has no end marker, unlike start and resume.
		NBSApplicationStateMonitor.getInstance().activityStopped(VouchHotelPaymengCounterImpl.class.getName());
		super.onStop();
	}
}
