/*
 * Shows a dialog-style page whose WebView loads the link passed in the buttonActionLink extra,
 * with a close icon that leaves the page. initContentView binds the layout, the WebView and the
 * close button. initViewByLocalData then reads the extra and loads it, so the WebView has to be
 * bound before the link is loaded.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
* @Description: 运营部分弾窗
 */
@NBSInstrumented
public class OperationWebViewDialogActivity extends BaseVolleyActivity<IResponse<?>> implements
		View.OnClickListener {

	private ImageView closeButton;
	private WebView webView;
	/**
	 * Link taken from the intent; getStringExtra gives null when the extra is absent.
	 */
	private String buttonActionLink;

	/** effect：读取上一个activity传递的Extras参数 */
	private void readIntentExtras() {
		buttonActionLink = getIntent().getStringExtra("buttonActionLink");
	}
 

	private void initLoadingDialog() {
		// An empty or missing link leaves the WebView blank.
		if(!TextUtils.isEmpty(buttonActionLink)){
			webView.loadUrl(buttonActionLink);
		}
	}

	@Override
	protected void initViewByLocalData() {
		// The extra has to be read before loading, since the load uses the field it sets.
		readIntentExtras();
		initLoadingDialog();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_operation_dialog_layout);
		closeButton = (ImageView) findViewById(R.id.close_iv);
		webView = (WebView)findViewById(R.id.operation_webview);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Clicks while the window is locked are ignored, but the instrumentation exit still runs
		// on that early return.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// Only the close icon is handled; other views do nothing here.
		if (v.getId() == R.id.close_iv) {
			back();
		}
		NBSActionInstrumentation.onClickEventExit();

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(OperationWebViewDialogActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The remaining lifecycle overrides only wrap the superclass call with tracing
	 * instrumentation.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(OperationWebViewDialogActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(OperationWebViewDialogActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(OperationWebViewDialogActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(OperationWebViewDialogActivity.class.getName());
		super.onStop();
	}

}
