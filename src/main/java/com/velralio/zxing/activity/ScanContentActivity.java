package com.velralio.zxing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 识别内容Activity
 */
@NBSInstrumented
public class ScanContentActivity extends BaseActivity implements TraceFieldInterface {
	/**
	 * EditText组件，用于显示识别的内容
	 */
	private EditText et_scan_content;
	/**
	 * Button组件，用于在浏览器中打开URL
	 */
	private TextView btn_open_browser;

	@Override
	protected void initContentView() {
		// initView must run after setContentView, because findViewById only finds views once this
		// layout is set.
		setContentView(R.layout.layout_activity_scan_content);
		initView();
	}

	private void initView() {
		setHeader(R.string.scan_content_title);
		// 从上个界面传递过来的值
		String url = getIntent().getExtras().getString("url");
		btn_open_browser = (TextView) findViewById(R.id.btn_open_browser);
		et_scan_content = (EditText) findViewById(R.id.et_scan_content);
		et_scan_content.setText(url);
		btn_open_browser.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each path out of onClick, including the early return, pairs this enter call with
		// onClickEventExit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 窗口锁定时不响应点击
		if (isWindowLocked()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_open_browser:
			final String url = et_scan_content.getText().toString().trim();
			if (isHttpUrl(url))// 检查URL是否合法
			{
				// The URL opens only when the positive button is pressed; the negative button just
				// dismisses the dialog.
				Utils.showConfirmDialog(this, null,
						getString(R.string.scan_content_prompt), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 确定
								if (DialogInterface.BUTTON_POSITIVE == which)
									openUrl(url);
								else if (DialogInterface.BUTTON_NEGATIVE == which)
									dialog.dismiss();
							}
						});

			} else// 识别出的网址不合法，进行提示
			{
				Utils.showToast(this,
						getString(R.string.scan_content_illegal_url), true);
			}
			break;
		}

		// This runs after the switch for every view id, so the base class also sees clicks handled
		// here.
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 在浏览器中打开URL
	 * 
	 * @param url
	 *            必须是合法链接
	 */
	protected void openUrl(String url) {
		Intent intent = new Intent();
		// The literal equals Intent.ACTION_VIEW, so the system picks an app for the parsed URI,
		// such as a browser for http links.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * 判断该链接是否是Http链接
	 */
	protected boolean isHttpUrl(String url) {
		return (!TextUtils.isEmpty(url))
				&& (url.startsWith("http://") || url.startsWith("https://"));
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
