/*
 * Handles WeChat SDK callbacks for payment and can also start a payment itself. On create, it
 * registers with the WeChat API through the share utility and hands the launch intent to the SDK,
 * which dispatches to this handler. If a "wxPaymentUrl" extra is present, that extra is parsed as
 * JSON and sent as a pay request. onResp stores whether the payment succeeded and sets the
 * activity result before calling back(). Lifecycle methods also report to NBS instrumentation.
 */
package com.velralio.app.lite.wxapi;

import android.app.Activity;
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
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 轻量版微信支付回调处理类
 */
@NBSInstrumented
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Set on the first onResume; every later resume calls back().
	 */
	private boolean hasResumed = false;

	private void startPayment(String paymentUrl) {
		// Empty input or malformed JSON shows a message and finishes the activity without sending
		// any request.
		if (Utils.isEmptyString(paymentUrl)) {
			Utils.showInfo(this, "提示", " 未能获取支付页面");
			finish();
			return;
		}
		try {
			// The argument is a JSON string despite its name; a missing key yields null, and that
			// null is passed on unchecked.
			JSONObject paymentJson = JSON.parseObject(paymentUrl);
			String partnerId = paymentJson.getString("partnerId");
			String nonceStr = paymentJson.getString("nonceStr");
			String timeStamp = paymentJson.getString("timeStamp");
			String packageStr = paymentJson.getString("package");
			String sign = paymentJson.getString("sign");
			String prepayId = paymentJson.getString("prepayId");

			// Argument order differs from the read order: prepayId goes second, after partnerId.
			ElongShareUtil.getInstance().sendPayRequest(this, partnerId, prepayId, nonceStr, timeStamp, packageStr, sign);
		} catch (JSONException e) {
			Utils.showInfo(this, "提示", "支付页面解析错误");
			finish();
		}
	}

	@Override
	protected void initContentView() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXPayEntryActivity.class.getName());
		super.onCreate(savedInstanceState);
		ElongShareUtil.getInstance().registerWx(this);

		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);

		// 点发送支付指令后客户端调用的界面
		String wxPaymentUrl = getIntent().getStringExtra("wxPaymentUrl");
		if (!StringUtils.isBlankString(wxPaymentUrl)) {
			startPayment(wxPaymentUrl);
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent() return the new intent, so the SDK handles
		// it instead of the original launch intent.
		setIntent(intent);
		ElongShareUtil.getInstance().handleIntent(this, getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Success needs both a pay-type response and errCode 0; any other type or a nonzero code
		// such as -2 records false and RESULT_CANCELED.
		boolean result = (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0);
		WXSharedPreferencesTools.getInstance().setWeixinResult(this, result);
		setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXPayEntryActivity.class.getName());
		// The first resume follows onCreate and is skipped; any later resume calls back() even if
		// onResp never ran.
		if(hasResumed){
			back();
		}
		hasResumed = true;
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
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
