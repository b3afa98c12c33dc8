package com.velralio.payment.paymethod.qqpay;

import android.app.Activity;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;

/**
 * Confirming an HTTP error finishes the held activity with resultCode; continuing does nothing.
 */
class QQClientPayActivity$1 implements IHttpErrorConfirmListener {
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
