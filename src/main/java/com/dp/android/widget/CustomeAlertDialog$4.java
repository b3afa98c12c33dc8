package com.dp.android.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomeAlertDialog$4 implements View.OnClickListener {

	View.OnClickListener listener;
	CustomeAlertDialog dialog;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);

		// Calls the wrapped listener first and then closes the dialog; both fields must be set.
		listener.onClick(v);
		dialog.dialog.dismiss();

		NBSActionInstrumentation.onClickEventExit();
	}

}
