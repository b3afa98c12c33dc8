/*
 * Payment error dialog on its own layout, whose buttons carry codes chosen by the caller. A click
 * hands the positive or negative code to the listener's onConfirm or onCancel, then dismisses.
 * Both codes start at the sentinel, so a button whose code was never set just closes the dialog.
 */
package com.velralio.payment.dialogutil;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PayErrorDialog extends BaseHttpDialog {

	// "20190122" marks a code that was never set; the listener is not notified for it
	private String negativeCode = "20190122";
	/**
	 * Field initializers run after the base constructor, so these defaults are in place before the
	 * owner calls any setter.
	 */
	private String positiveCode = "20190122";

	@Override
	public void initLayout() {
		layoutId = R.layout.pm_payment_pay_error_dialog_normal;
	}

	public PayErrorDialog(Context context) {
		super(context);
		contentView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
		contentView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
	}

	public void setTitle(String title) {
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

	/**
	 * Setting a code back to the sentinel value turns off the callback for that button.
	 */
	public void setNegativeCode(String negativeCode) {
		this.negativeCode = negativeCode;
	}

	public void setPositiveCode(String positiveCode) {
		this.positiveCode = positiveCode;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);

		if (v.getId() == R.id.dialog_positive_button) {
			// Example: with positiveCode set to "1" and a listener present, a tap calls
			// onConfirm("1") and then dismiss. If the code is left at the default, only dismiss
			// runs.
			if (listener != null && !positiveCode.equals("20190122")) {
				listener.onConfirm(positiveCode);
			}
			dismiss();
		} else if (v.getId() == R.id.dialog_negative_button) {
			if (listener != null && !negativeCode.equals("20190122")) {
				listener.onCancel(negativeCode);
			}
			dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * With no listener set, clicks only dismiss.
	 */
	private IPayErrorListener listener;

	public void setListener(IPayErrorListener listener) {
		this.listener = listener;
	}

}
