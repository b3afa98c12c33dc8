/*
 * Timeout prompt on the normal layout. The constructor fills in continue and cancel labels and a
 * timeout message, so callers only add a request and a listener. Continue reports the request
 * through onHttpContinue; cancel stops the request itself and notifies no listener.
 */
package com.velralio.payment.dialogutil;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HttpTimeoutDialog extends BaseHttpDialog {

	@Override
	public void initLayout() {
		layoutId = R.layout.pm_payment_dialog_normal;
	}

	public HttpTimeoutDialog(Context context) {
		super(context);
		contentView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
		contentView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
		setPositiveText("继续");
		setNegativeText("取消");
		// Unlike the error dialog's version, setMessage here has no null check and always makes
		// the message view visible.
		setMessage("网络请求超时");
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
	public void setMessage(String message) {
		contentView.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
		TextView tv = (TextView) contentView.findViewById(R.id.dialog_message);
		tv.setText(message);
	}

	@Override
	public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.dialog_positive_button) {
			if (listener != null) {
				listener.onHttpContinue(request);
			}
			dismiss();
		} else if (v.getId() == R.id.dialog_negative_button) {
			// A dialog shown without setRequest has a null request, so the cancel is skipped and
			// the click only dismisses.
			if (this.request != null) {
				this.request.cancel();
			}
			dismiss();
		}
			NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Only the positive button reads this listener; without one, continue just dismisses.
	 */
	private IHttpErrorConfirmListener listener;

	public void setConfirmListener(IHttpErrorConfirmListener listener) {
		this.listener = listener;
	}

}
