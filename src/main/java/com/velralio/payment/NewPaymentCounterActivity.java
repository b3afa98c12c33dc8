/*
 * Concrete payment counter page that adds nothing to AbsNewPaymentCounterActivity except an empty
 * setupOrderInfoView. It wraps its lifecycle callbacks with networkbench agent calls, so each
 * create, restart, resume and start is measured from before the superclass work to after it.
 */
package com.velralio.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class NewPaymentCounterActivity extends AbsNewPaymentCounterActivity {

	@Override
	protected void setupOrderInfoView(String authorization) {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the superclass's setup falls inside the measured
		// span.
		NBSTraceEngine.startTracing(NewPaymentCounterActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(NewPaymentCounterActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(NewPaymentCounterActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the state monitor before the superclass runs.
		NBSApplicationStateMonitor.getInstance().activityStarted(NewPaymentCounterActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(NewPaymentCounterActivity.class.getName());
		super.onStop();
	}
}
