/*
 * Loads the URL from the launching intent's "url" extra into an in-page WebView, and keeps link
 * navigation inside that view rather than handing it to another app. Lifecycle callbacks are
 * reported to the monitoring agent before the superclass runs.
 */
package com.velralio.zxing.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dp.android.elong.BaseActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanMiddleActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * WebView组件，用于在页面内打开URL
	 */
	private WebView scan_result;

	@Override
	protected void initContentView() {
		setContentView(R.layout.layout_activity_scan_middle);
		initView();
	}

	private void initView() {
		scan_result = (WebView) findViewById(R.id.scan_result);
		// 从上个界面传递过来的值
		String url = getIntent().getExtras().getString("url");
		scan_result.loadUrl(url);
		// Because this client loads the new URL in the same view and returns true, a tapped link
		// replaces the page here instead of opening an external browser.
		scan_result.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The simple class name identifies this screen in the trace events.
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
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}
}
