/*
 * Runs a WeChat Pay request built from JSON in the "wxPaymentUrl" intent extra, then receives the
 * SDK callback and returns the outcome to the caller. onCreate registers with the share utility,
 * lets it handle the launching intent and starts payment; onNewIntent passes later intents the
 * same way. onResp stores success in shared preferences, sets the activity result and closes. Any
 * resume after the first also closes the screen. The NBS calls wrap lifecycle methods for tracing.
 */
package com.velralio.hotel.ui.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

@NBSInstrumented
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Stays false until the first onResume; from then on every resume calls back().
	 */
	private boolean hasResumed = false;

	@Override
	protected void initContentView() {

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXPayEntryActivity.class.getName());
		super.onCreate(savedInstanceState);

		ElongShareUtil.getInstance().registerWx(this);
		// Lets the SDK route any response carried by the launching intent to onReq or onResp on
		// this activity.
		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);

		String wxPaymentUrl = getIntent().getStringExtra("wxPaymentUrl");
		if (!StringUtils.isBlankString(wxPaymentUrl)) {
			startPay(wxPaymentUrl);
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent() on the next line return the new intent,
		// not the launch intent.
		setIntent(intent);
		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a pay-type response with errCode 0 counts as success; any other type, or a code
		// such as -2, is stored and reported as failure.
		boolean flag = false;
		// errCode为0表示支付成功
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
				&& resp.errCode == 0) {
			flag = true;
		}
		WXSharedPreferencesTools.getInstance().setWeixinResult(this, flag);
		setResult(flag?RESULT_OK:RESULT_CANCELED);
		back();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXPayEntryActivity.class.getName());
		// The first resume, right after onCreate, only sets the flag.
		if(hasResumed){
			back();
		}
		hasResumed = true;
		super.onResume();
		
		NBSAppInstrumentation.activityResumeEndIns();
	}

	private void startPay(String wxPaymentUrl) {
		if (Utils.isEmptyString(wxPaymentUrl)) {
			Utils.showInfo(this, "提示", " 未能获取支付页面");
			finish();
			return;
		}
		try {
			// Expects an object with partnerId, prepayId, nonceStr, timeStamp, package and sign; a
			// missing key is passed on as null.
			JSONObject jsonObject = JSON.parseObject(wxPaymentUrl);
			ElongShareUtil.getInstance().sendPayRequest(this,
					jsonObject.getString("partnerId"),
					jsonObject.getString("prepayId"),
					jsonObject.getString("nonceStr"),
					jsonObject.getString("timeStamp"),
					jsonObject.getString("package"),
					jsonObject.getString("sign"));
		} catch (JSONException e) {
			// Malformed JSON shows a message and ends the screen without sending a request.
			Utils.showInfo(this, "提示", "支付页面解析错误");
			finish();
		}
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(WXPayEntryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(WXPayEntryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(WXPayEntryActivity.class.getName());
		super.onStop();
	}
}
