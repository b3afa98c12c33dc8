/*
 * Hands an Alipay payment string from the launching intent to the Alipay SDK and reports the
 * outcome to the caller as an activity result. onCreate checks the extras and calls startPay.
 * startPay runs the blocking PayTask.pay call on a new thread and posts the returned string to the
 * handler as a message with what set to 1. The handler runs on the thread that built the activity
 * and picks the result according to payType. The lifecycle overrides only wrap the superclass
 * calls in NBS tracing hooks.
 */
package com.velralio.payment.paymethod.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class AlipayActivity extends BaseActivity{
	/**
	 * Read from the "payType" extra, defaulting to 0; the handler treats 0, 1 and 2 differently.
	 */
	private int payType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(AlipayActivity.class.getName());
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String PaymentPage = intent.getStringExtra("PaymentUrl");
		payType = intent.getIntExtra("payType", 0);
		// With no payment string there is nothing to pay, so the activity reports RESULT_CANCELED
		// and leaves; the create-end hook still runs before the early return.
		if (PaymentUtil.isEmpty((Object) PaymentPage)) {
			PaymentUtil.showTip(this, getString(R.string.payment_cant_get_paymentpage));
			setResult(RESULT_CANCELED);
			back();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		startPay(PaymentPage);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	private void startPay(final String paymentUrl){
		// PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and the
		// handler carries the result back.
		new Thread(){
			@Override
			public void run() {
				try {
					PayTask alipay = new PayTask(AlipayActivity.this);
					// 调用支付接口
					String result = alipay.pay(paymentUrl, true);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					if (PaymentConfig.o) {
						e.printStackTrace();
					}
				}
				
			}
		}.start();
	}

	public class AlixOnPositiveListener implements IHttpErrorConfirmListener {

		AlipayActivity activity;
		private String resultStatus;

		@Override
		public void onHttpContinue(ElongRequest elongRequest) {
		}
		@Override
		public void onHttpErrorConfirm(ElongRequest elongRequest) {
			if ("9000".equals(resultStatus)) {
				activity.setResult(Activity.RESULT_OK);
			} else {
				activity.setResult(Activity.RESULT_CANCELED);
			}
			activity.back();
		}
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				setResult(Activity.RESULT_CANCELED);
				finish();
				return;
			}
			// If the activity is already finishing when the result arrives, the result is forced
			// to RESULT_CANCELED whatever the SDK returned.
			if (isFinishing())
			{
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			else{

				// payType 1 leaves via back() without setting a result here; payType 2 leaves the
				// activity open.
				if(payType == 1) {
					back();
				}
				else if(payType == 2){
					// nothing to handle for this pay type
				}
				else if(payType == 0) {
					// Only payType 0 parses the SDK string: a status of exactly "9000" gives
					// RESULT_OK, and any other status, null included, gives RESULT_CANCELED.
					AlipayResult alipayResult = new AlipayResult((String) msg.obj);
					String resultStatus = alipayResult.getResultStatus();
					if ("9000".equals(resultStatus)) {
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						setResult(Activity.RESULT_CANCELED);
						finish();
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(AlipayActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(AlipayActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(AlipayActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(AlipayActivity.class.getName());
		super.onStop();
	}
	
}
