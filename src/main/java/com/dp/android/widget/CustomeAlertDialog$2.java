package com.dp.android.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomeAlertDialog$2 implements View.OnClickListener {

	View.OnClickListener listener;
	CustomeAlertDialog dialog;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);

		// Runs the caller's listener and then dismisses the owning dialog; listener must not be
		// null.
		listener.onClick(v);
		dialog.dialog.dismiss();

		NBSActionInstrumentation.onClickEventExit();
	}

}
