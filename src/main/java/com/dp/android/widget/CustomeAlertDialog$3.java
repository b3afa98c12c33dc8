package com.dp.android.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomeAlertDialog$3 implements View.OnClickListener {

	View.OnClickListener listener;
	CustomeAlertDialog dialog;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);

		// The listener fires before dismissal, so it can still read dialog state; a null listener
		// throws.
		listener.onClick(v);
		dialog.dialog.dismiss();

		NBSActionInstrumentation.onClickEventExit();
	}

}
