/*
 * Launches QQ wallet payment from a JSON parameter string passed in the PaymentUrl extra and
 * returns the outcome to the caller as an activity result. onCreate creates the QQ open API and
 * passes it the starting intent. launchQQPay then copies the JSON keys that are present into a
 * PayApi request and executes it. Intents delivered later through onNewIntent are handed to the
 * API, with this activity as the listener for onOpenResponse. A successful PayResponse finishes
 * with RESULT_OK and an unsuccessful one with RESULT_CANCELED; the lifecycle overrides wrap the
 * usual calls with NBS instrumentation.
 */
package com.velralio.payment.paymethod.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

@NBSInstrumented
public class QQClientPayActivity extends Activity implements IOpenApiListener {
	private IOpenApi openApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(QQClientPayActivity.class.getName());
		super.onCreate(savedInstanceState);

		String paymentUrl = getIntent().getStringExtra("PaymentUrl");

		// Without parameters there is nothing to pay, so the screen closes at once without calling
		// setResult.
		if (PaymentUtil.isEmpty((Object) paymentUrl)) {
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		// The API is keyed by PaymentConstants.channelCode, and the starting intent is passed to
		// it with this activity as listener.
		openApi = OpenApiFactory.getInstance(this, PaymentConstants.channelCode);

		openApi.handleIntent(getIntent(), this);

		launchQQPay(paymentUrl);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Updates the stored intent and lets the API read it, so a payment response it carries can
		// be delivered to onOpenResponse.
		openApi.handleIntent(intent, this);
	}

	/**
	 * 启动QQ支付
	 */
	private void launchQQPay(String paymentUrl) {
		try {
			// Each field is copied only when its key is present, so absent keys leave the PayApi
			// defaults; timeStamp is read as a long.
			JSONObject json = JSON.parseObject(paymentUrl);
			PayApi api = new PayApi();
			if (json.containsKey("appId")) {
				api.appId = json.getString("appId");
			}
			if (json.containsKey("bargainorId")) {
				api.bargainorId = json.getString("bargainorId");
			}
			if (json.containsKey("nonce")) {
				api.nonce = json.getString("nonce");
			}
			if (json.containsKey("pubAcc")) {
				api.pubAcc = json.getString("pubAcc");
			}
			if (json.containsKey("pubAccHint")) {
				api.pubAccHint = json.getString("pubAccHint");
			}
			if (json.containsKey("serialNumber")) {
				api.serialNumber = json.getString("serialNumber");
			}
			if (json.containsKey("sig")) {
				api.sig = json.getString("sig");
			}
			if (json.containsKey("sigType")) {
				api.sigType = json.getString("sigType");
			}
			if (json.containsKey("timeStamp")) {
				api.timeStamp = json.getLong("timeStamp");
			}
			if (json.containsKey("tokenId")) {
				api.tokenId = json.getString("tokenId");
			}
			// callbackScheme comes from PaymentConstants.walletTag, not from the JSON.
			api.callbackScheme = PaymentConstants.walletTag;
			openApi.execApi(api);
		} catch (Exception e) {
			// Malformed JSON, or any failure while executing the request, shows a message and
			// closes the screen.
			PaymentUtil.showMessage(this, "支付参数解析有误", true);
			finish();
		}
	}

	@Override
	public void onOpenResponse(BaseResponse response) {
		// An empty response shows a message but leaves the screen open with no result set.
		if (PaymentUtil.isEmpty(response)) {
			PaymentUtil.showMessage(this, "支付返回结果为空", true);
			return;
		}

		// Responses of any other type are ignored.
		if (response instanceof PayResponse) {
			if (((PayResponse) response).isSuccess()) {
				setResult(RESULT_OK);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(QQClientPayActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(QQClientPayActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(QQClientPayActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(QQClientPayActivity.class.getName());
		super.onStop();
	}

	/**
	 * Error-dialog listener: on confirm it sets the stored result code on the stored activity and
	 * finishes it, and on continue it does nothing.
	 */
	static class FinishOnErrorListener implements IHttpErrorConfirmListener {
	   Activity activity;
	   int resultCode;

	@Override
		public void onHttpContinue(ElongRequest request) {

		}

		@Override
		public void onHttpErrorConfirm(ElongRequest request) {
			activity.setResult(resultCode);
			activity.finish();
		}

	}
}
