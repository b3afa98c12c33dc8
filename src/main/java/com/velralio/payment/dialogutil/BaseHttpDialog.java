/*
 * Base for the payment HTTP dialogs. The constructor runs initView, which calls the subclass's
 * initLayout to choose layoutId and then inflates that layout into contentView. It shows the view
 * untitled on a transparent window and makes the dialog non-cancelable. Subclasses wire their
 * buttons to contentView after super returns, and use the request given to setRequest in their
 * click handlers.
 */
package com.velralio.payment.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.velralio.framework.netmid.ElongRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseHttpDialog extends Dialog implements View.OnClickListener {
	protected View contentView;
	protected int layoutId;

	protected ElongRequest request;

	public abstract void initLayout();

	protected BaseHttpDialog(Context context) {
		super(context);
		initView(context);
	}

	protected void initView(Context context) {
		// initLayout runs inside the superclass constructor, before subclass field initializers,
		// so it must only assign layoutId.
		initLayout();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(getContext().getResources().getColor(
						android.R.color.transparent)));
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(contentView);
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			NBSActionInstrumentation.onClickEventExit();
	}

	public void setRequest(ElongRequest request) {
		this.request = request;
	}

}
