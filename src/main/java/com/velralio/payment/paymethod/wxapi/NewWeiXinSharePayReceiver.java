/*
 * Receives the friend-payment share result broadcast for a new payment counter activity and shows
 * a success, cancel or failure message. It then unregisters itself through NewWeiXinPayUtil, so it
 * handles only one result. On success it sets result code 0 and finishes the activity; on cancel
 * or failure the activity stays open.
 */
package com.velralio.payment.paymethod.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsNewPaymentCounterActivity;
import com.velralio.payment.utils.PaymentUtil;

public class NewWeiXinSharePayReceiver extends BroadcastReceiver {

	private AbsNewPaymentCounterActivity activity;

	public NewWeiXinSharePayReceiver(AbsNewPaymentCounterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("payment_share_pay_result_action")) {
			// 0 is success and -2 cancel. Every other value is a failure, and so is a missing
			// extra, which defaults to -1.
			int resultCode = intent.getIntExtra("share_pay_result_code", -1);
			String message;
			switch (resultCode) {
				case 0:
					message = activity.getString(R.string.payment_weinxin_share_pay_result_success);
					break;
				case -2:
					message = activity.getString(R.string.payment_weinxin_share_pay_result_cancel);
					break;
				default:
					message = activity.getString(R.string.payment_weinxin_share_pay_result_fail);
					break;
			}
			PaymentUtil.showMessage(activity, message, true);
			// Unregistering clears the activity's field, so the next share registers a fresh
			// receiver.
			NewWeiXinPayUtil.unregisterShareReceiver(activity);
			if (resultCode == 0) {
				activity.setResult(0, null);
				activity.finish();
			}
		}
	}

}
