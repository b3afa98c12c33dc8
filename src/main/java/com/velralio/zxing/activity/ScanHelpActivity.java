/*
 * Shows a fixed help screen with its own layout and header title. Lifecycle callbacks are reported
 * to the monitoring agent before each superclass call.
 */
package com.velralio.zxing.activity;

import android.os.Bundle;

import com.dp.android.elong.BaseActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanHelpActivity extends BaseActivity implements TraceFieldInterface {
	@Override
	protected void initContentView() {
		setContentView(R.layout.layout_activity_scan_help);
		setHeader(R.string.scan_help_title);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each override sends the simple class name, so the reports name this screen as
		// ScanHelpActivity.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// Start is paired with stop below, so the monitor sees when this screen becomes visible
		// and hidden.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
