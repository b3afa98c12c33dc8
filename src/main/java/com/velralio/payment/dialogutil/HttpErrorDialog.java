/*
 * Error dialog over the shared normal layout. Callers fill in the title, message and button
 * labels, and each label setter also makes its button visible. A click on either button reports
 * the stored request to the confirm listener, if one is set, and then dismisses.
 */
package com.velralio.payment.dialogutil;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HttpErrorDialog extends BaseHttpDialog {

	@Override
	public void initLayout() {
		layoutId = R.layout.pm_payment_dialog_normal;
	}

	public HttpErrorDialog(Context context) {
		super(context);
		// contentView already exists here because the base constructor inflated it.
		contentView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
		contentView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
	}

	public void setTitle(String title) {
		// A null title leaves the title container as the layout defines it; a non-null title makes
		// it visible.
		if (title != null) {
			contentView.findViewById(R.id.dialog_title_container).setVisibility(View.VISIBLE);
			TextView tv = (TextView) contentView.findViewById(R.id.dialog_title);
			tv.setText(title);
		}
	}

	public void setMessage(String message) {
		if (message != null) {
			contentView.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
			TextView tv = (TextView) contentView.findViewById(R.id.dialog_message);
			tv.setText(message);
		}
	}

	public void setNegativeText(String text) {
		TextView negativeBtn = (TextView) contentView.findViewById(R.id.dialog_negative_button);
		negativeBtn.setText(text);
		negativeBtn.setVisibility(View.VISIBLE);
	}

	public void setPositiveText(String text) {
		TextView positiveBtn = (TextView) contentView.findViewById(R.id.dialog_positive_button);
		positiveBtn.setText(text);
		positiveBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.dialog_positive_button) {
			// Positive maps to onHttpErrorConfirm and negative to onHttpContinue. With no
			// listener, the click only dismisses.
			if (listener != null) {
				listener.onHttpErrorConfirm(request);
			}
			dismiss();
		} else if (v.getId() == R.id.dialog_negative_button) {
			if (listener != null) {
				listener.onHttpContinue(request);
			}
			onNegativeDismiss();
			dismiss();
		}
			NBSActionInstrumentation.onClickEventExit();
	}

	private void onNegativeDismiss() {}

	/**
	 * Null by default; onClick checks it before each call.
	 */
	private IHttpErrorConfirmListener listener;

	public void setConfirmListener(IHttpErrorConfirmListener listener) {
		this.listener = listener;
	}

}
