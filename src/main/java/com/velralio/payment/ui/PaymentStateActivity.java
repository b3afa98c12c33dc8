/*
 * Shows the payment outcome picked by the "paymentState" extra: a success view, a failed view, or
 * a waiting view that polls the server for the trade status. While waiting, startCountdown runs a
 * two-second timer whose onFinish sends a status query. onTaskPost then either switches to the
 * success view or starts the next countdown. retryCount, shared by these steps, caps polling at
 * three queries, after which the activity finishes with RESULT_OK.
 */
package com.velralio.payment.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.payment.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.request.QueryStateRequest;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.utils.PaymentAnimationUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentStateApi;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PaymentStateActivity extends
		BaseNetActivity<IResponse<?>> {
	private String tradeKey;
	/**
	 * Decremented when each timer starts, not when a response arrives. Starting at 3, it reads 2,
	 * 1 and 0 as the first, second and third queries go out, and onTaskPost stops when it sees 0.
	 */
	private int retryCount;
	/**
	 * Holds only the latest timer. onDestroy cancels it so no query is sent after the activity is
	 * gone.
	 */
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PaymentStateActivity.class.getName());
		super.onCreate(savedInstanceState);
		// Default 1 applies when the extra is absent. A value matching none of the three states
		// sets no content view.
		int state = getIntent().getIntExtra("paymentState", 1);
		if (state == PaymentStateApi.SUCCESS.getIndex()) {
			showSuccessView();
		} else if (state == PaymentStateApi.FAILED.getIndex()) {
			showFailedView();
		} else if (state == PaymentStateApi.QUERY_RESULT.getIndex()) {
			showWaitView();
		}
		initFullScreen();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void showWaitView() {
		setContentView(R.layout.pm_payment_wait_layout);
		tradeKey = getIntent().getStringExtra("key");
		retryCount = 3;
		findViewById(R.id.common_head_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				setResult(RESULT_OK);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		PaymentAnimationUtils.startLinearAnimation(this,
				(ImageView) findViewById(R.id.wait_loading_img),
				R.anim.payment_melrafen_loading_anim);
		startCountdown();
	}

	private void showSuccessView() {
		setContentView(R.layout.pm_payment_success_layout);
		((TextView) findViewById(R.id.price_tv)).setText(getIntent()
				.getStringExtra("paymentPrice"));
		findViewById(R.id.find_order_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						setResult(RESULT_OK);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		findViewById(R.id.return_home_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						RouteCenter.routeUrl(
								PaymentStateActivity.this,
								RouteConfig.Home.getRoutePath());
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		findViewById(R.id.common_head_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				setResult(RESULT_OK);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	private void showFailedView() {
		setContentView(R.layout.pm_payment_failed_layout);
		findViewById(R.id.go_to_pay_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// On this view both go-to-pay and the header back button return code 7,
						// while cancel returns RESULT_CANCELED, so the caller can tell them apart.
						setResult(7);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		findViewById(R.id.cancel_pay_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						setResult(RESULT_CANCELED);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		findViewById(R.id.common_head_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						setResult(7);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
		findViewById(R.id.telephone_tv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
	}

	/**
	 * Ticks do nothing; expiry sends the next status query.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			requestTradeStatus();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	public void requestTradeStatus() {
		try {
			QueryStateRequest mRequest = new QueryStateRequest();
			mRequest.setKey(tradeKey);
			PayUtils.addCashierTypeHeader(mRequest, getIntent().getStringExtra("cashierType"));
			requestHttp(mRequest, PaymentApi.queryTradeStatus,StringResponse.class, false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		if (request == null || response == null) {
			return;
		}
		try {
			// Results from other API enums are ignored; only the queryTradeStatus result of
			// PaymentApi is acted on.
			if (!request.getOption().getHusky().getClass().equals(PaymentApi.class)) {
				return;
			}
			if (request.getOption().getHusky() == PaymentApi.queryTradeStatus) {
				// When responseAlways returns false, the screen switches to success and no new
				// timer starts. When it returns true, the activity finishes if retries are spent
				// and otherwise waits two more seconds.
				if (!responseAlways(response.toString())) {
					showSuccessView();
				} else {
					if (retryCount == 0) {
						setResult(RESULT_OK);
						finish();
					} else {
						startCountdown();
					}
				}
			}
		} catch (Exception e) {
			// The message is skipped when the activity is finishing or destroyed, since it has no
			// live window to show it in.
			if (!isFinishing() && !isDestroyed()) {
				showMessage("订单状态异常");
			}
			PaymentLogWriter.logException2("BaseActivity","",e);
		}
	}

	private void startCountdown() {
		// Stops a new timer from being created after the activity has begun finishing.
		if (isFinishing()) {
			return;
		}
		retryCount--;
		timeCount = new TimeCount(2000L, 1000L);
		timeCount.start();
	}

	@Override
	public void onDestroy() {
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onRestart() {
		// These lifecycle overrides only bracket the superclass calls with the monitoring agent's
		// begin and end hooks.
		NBSAppInstrumentation.activityRestartBeginIns(PaymentStateActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PaymentStateActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PaymentStateActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PaymentStateActivity.class.getName());
		super.onStop();
	}
}
