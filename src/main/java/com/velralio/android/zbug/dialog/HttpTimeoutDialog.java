/*
 * A timeout dialog with fixed texts. Continue passes the bound request to the listener's
 * onHttpContinue, cancel aborts the request, and both buttons dismiss the dialog.
 */
package com.velralio.android.zbug.dialog;

import android.content.Context;
import android.view.View;

import com.velralio.android.zbug.R;

public class HttpTimeoutDialog extends BaseHttpDialog implements
		View.OnClickListener {

	private IHttpErrorConfirmListener confirmlistener;

	public HttpTimeoutDialog(Context context) {
		super(context);
		mainView.findViewById(R.id.dialog_positive_button).setOnClickListener(
				this);
		mainView.findViewById(R.id.dialog_negative_button).setOnClickListener(
				this);
		// These setters also make the buttons and the message visible, so the dialog is fully set
		// up once construction ends.
		setPositiveText("继续");
		setNegativeText("取消");
		setMessage("网络不给力");
	}

	@Override
	public void setParentView() {
		parentViewId = R.layout.dialog_normal;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_positive_button) {
			if (confirmlistener != null) {
				confirmlistener.onHttpContinue(request);
			}
			dismiss();
		} else if (id == R.id.dialog_negative_button) {
			// Cancel still dismisses when no request was bound.
			if (request != null)
				request.cancel();
			dismiss();
		}

	}

	/**
	 * Returns this so the listener can be bound in the same expression as the constructor call.
	 */
	public HttpTimeoutDialog bindHttpErrorConfirmListener(
			IHttpErrorConfirmListener confirmlistener) {
		this.confirmlistener = confirmlistener;
		return this;
	}

}
