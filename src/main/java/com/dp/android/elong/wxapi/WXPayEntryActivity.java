/*
 * Runs the WeChat payment round trip. On create it registers with WeChat through ElongShareUtil
 * and hands the launching intent to the SDK. If the "wxPaymentUrl" extra is not blank, it parses
 * that extra as a JSON object and sends a pay request built from its fields. The SDK later calls
 * onResp, which stores success or failure in preferences, sets the activity result and calls
 * back(). The resumedBefore flag also calls back() on every resume after the first.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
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

@NBSInstrumented
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	/**
	 * False until the first onResume sets it; from then on every further resume calls back().
	 */
	private boolean resumedBefore = false;

	/** (non-Javadoc)
	 * @param savedInstanceState
	 * @see BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXPayEntryActivity.class.getName());
		super.onCreate(savedInstanceState);
		ElongShareUtil.getInstance().registerWx(this);
		// Passing the launch intent lets the SDK call onResp when the activity was started
		// carrying a WeChat result, before any new payment is attempted.
		ElongShareUtil.getInstance().handleIntent(this,getIntent(), this) ;
		// Despite the key name, the extra holds JSON text that startPayment parses into pay
		// fields.
		String url = getIntent().getStringExtra("wxPaymentUrl");
		if(!StringUtils.isBlankString(url))
			startPayment(url);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
	protected void initContentView() {
	  
	}

	/** (non-Javadoc)
	 * @param intent
	 * @see BaseActivity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this delivery, so the SDK handles the newest intent
		// rather than the launching one.
		setIntent(intent);
		ElongShareUtil.getInstance().handleIntent(this,getIntent(), this) ;
	}

	

	@Override
	public void onResp(BaseResp resp) {
		boolean isWXSuccess = false;
		// Only a pay response with errCode 0 counts as success. Every other type or code is
		// stored as a failure.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0)
			  isWXSuccess = true;
		
		// The outcome is written under "WX.weixin_result", and setResult runs before back()
		// because a result set after the activity finishes is not delivered to the caller.
		WXSharedPreferencesTools.getInstance().setWeixinResult(this,isWXSuccess);
		setResult(isWXSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		back();
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
	private void startPayment(String url) {
		if (Utils.isEmptyString(url)) {
			Utils.showInfo(this, "提示", " 未能获取支付页面");
			finish();
			return;
		}
		
		try{
			// Six fields, read by exact key names, go to sendPayRequest in this order; malformed
			// JSON lands in the catch, which shows a hint and finishes.
			JSONObject jsonPaymentObj = JSON.parseObject(url);
			ElongShareUtil.getInstance().sendPayRequest(this, 
					jsonPaymentObj.getString("partnerId"), 
					jsonPaymentObj.getString("prepayId"), 
					jsonPaymentObj.getString("nonceStr"), 
					jsonPaymentObj.getString("timeStamp"), 
					jsonPaymentObj.getString("package"), 
					jsonPaymentObj.getString("sign"));
		}catch(JSONException jsonException){
			Utils.showInfo(this, "提示", "支付页面解析错误");
			finish();
			return;
		}
		
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXPayEntryActivity.class.getName());
		if(resumedBefore)
			back();
		resumedBefore = true;
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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
