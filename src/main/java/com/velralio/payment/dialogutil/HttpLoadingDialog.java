package com.velralio.payment.dialogutil;

import com.velralio.android.payment.R;

public class HttpLoadingDialog extends BaseHttpDialog {

	@Override
	public void initLayout() {
		layoutId = R.layout.pm_payment_dialog_loading;
	}

	protected HttpLoadingDialog() {
		super(null);
	}

	/**
	 * Notified after the request is cancelled and the dialog dismissed.
	 */
	CancelLoadingListener cancelListener;

}
