/*
 * Loading dialog on the loading layout. Its nested click handler cancels the dialog's request,
 * dismisses the dialog and then tells cancelListener, if one is set.
 */
package com.velralio.payment.dialogutil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velralio.android.payment.R;

import android.view.View;

public class HttpLoadingDialog extends BaseHttpDialog {

	@Override
	public void initLayout() {
		layoutId = R.layout.pm_payment_dialog_loading;
	}

	protected HttpLoadingDialog() {
		super(null);
	}

	CancelLoadingListener cancelListener;

	@NBSInstrumented
	static class CancelLoadingClickListener implements View.OnClickListener {
	  HttpLoadingDialog dialog;

	  @Override
	  public void onClick(View v) {
	      NBSActionInstrumentation.onClickEventEnter(v, this);
	    // Cancel runs before dismiss and the callback, so the listener hears only after the
	    // request was cancelled.
	    this.dialog.request.cancel();
	    dialog.dismiss();
	    if (dialog.cancelListener != null) {
	      dialog.cancelListener.onCancelLoading();
	    }
	      NBSActionInstrumentation.onClickEventExit();
	  }
	}
}
