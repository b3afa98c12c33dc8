/*
 * An error dialog on the dialog_normal layout. The constructor routes both buttons to onClick:
 * confirm reports the bound request to the listener, the other button calls dail, and both then
 * dismiss. ShowConfirm and ShowConfirmWithDail build, fill and show an instance, and the second
 * one also reveals the negative button.
 */
package com.velralio.android.zbug.dialog;

import android.content.Context;
import android.view.View;

import com.velralio.android.zbug.R;
import com.velralio.framework.netmid.ElongRequest;

public class HttpErrorDialog extends BaseHttpDialog implements
		View.OnClickListener {
	private IHttpErrorConfirmListener errConfirmListener;

	public HttpErrorDialog(Context context) {
		super(context);
		mainView.findViewById(R.id.dialog_positive_button).setOnClickListener(
				this);
		mainView.findViewById(R.id.dialog_negative_button).setOnClickListener(
				this);
	}

	@Override
	public void setParentView() {
		parentViewId = R.layout.dialog_normal;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_positive_button) {

			// The listener is optional and runs before dismiss. It receives whatever request was
			// bound, which is null if bindRequest was never called.
			if (errConfirmListener != null) {
				errConfirmListener.onHttpErrorConfirm(request);
			}
			dismiss();
		} else if (id == R.id.dialog_negative_button) {
			this.dail();
			dismiss();
		}

	}

	private void dail() {
	}

	public void setErrConfirmListener(
			IHttpErrorConfirmListener errConfirmListener) {
		this.errConfirmListener = errConfirmListener;
	}

	/**
	 * Only the positive button text is set, so the negative button keeps the visibility the layout
	 * gives it.
	 */
	public static void ShowConfirm(Context context, ElongRequest request,
			String ErrorMessage, IHttpErrorConfirmListener errConfirmListener) {

		HttpErrorDialog dialog = new HttpErrorDialog(context);
		dialog.setErrConfirmListener(errConfirmListener);
		dialog.bindRequest(request);
		dialog.setMessage(ErrorMessage);
		dialog.setPositiveText("确定");
		dialog.show();
	}

	public static void ShowConfirmWithDail(Context context,
			ElongRequest request, String ErrorMessage,
			IHttpErrorConfirmListener errConfirmListener) {

		final HttpErrorDialog dialog = new HttpErrorDialog(context);
		dialog.setErrConfirmListener(errConfirmListener);
		dialog.bindRequest(request);
		dialog.setMessage(ErrorMessage);
		dialog.setPositiveText("确定");
		// Setting the negative text also makes that button visible.
		dialog.setNegativeText("电话预定");
		// This replaces the dialog's own handler, so it calls dail and dismisses itself.
		dialog.setOnNegativeClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dail();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
