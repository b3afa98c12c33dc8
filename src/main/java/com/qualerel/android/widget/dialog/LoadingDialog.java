/*
 * Loading dialog with a message, a close button and a divider line over a transparent window.
 * Settings made before the dialog is created (message, width cap, cancelable flag) are stored in
 * fields. initViews applies them once onCreate has inflated the layout, and later calls update the
 * views directly. The close button cancels the dialog and then calls the onCancelClick hook.
 */
package com.qualerel.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.DimenUtils;

@NBSInstrumented
public class LoadingDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout backgroundLayout;
	private ImageButton closeButton;
	private TextView messageView;

	private TextView lineView;


	private String message;
	private boolean cancelable = true;
	/**
	 * -1 means no width cap has been chosen yet; setMessage always replaces it with a positive
	 * pixel value.
	 */
	private int maxWidth = -1;

	public LoadingDialog(Context context) {
		super(context, R.style.CompactDialog_BackgroundNull);
	}

	private void initViews() {
		messageView = (TextView) findViewById(R.id.top_process_promot);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
		closeButton = (ImageButton) findViewById(R.id.imgbtn_guanbi);

		lineView = (TextView)findViewById(R.id.tv_line);
		if (maxWidth > 0) {
			messageView.setMaxWidth(maxWidth);
		}

		closeButton.setOnClickListener(this);
		messageView.setText(message);
		updateButtonsVisibility();
	}
	
	public void setMessage(String message) {
		this.message = message;
		// Messages of 12 or more characters get a 125 dp cap and shorter ones 95 dp; e.g. a
		// 10-character message is capped at 95 dp converted to pixels.
		if(this.message.length()>=12){
			maxWidth = DimenUtils.dip2px(getContext(), 125);
		}else {
			maxWidth = DimenUtils.dip2px(getContext(), 95);
		}

		// Null before onCreate; initViews then applies the stored message and width.
		if (messageView != null) {
			if (maxWidth > 0) {
				messageView.setMaxWidth(maxWidth);
			}
			messageView.setText(this.message);
		}
	}

	/**
	 * Hook for subclasses, run after cancel() when the close button is tapped.
	 */
	protected void onCancelClick() {
	}

	public void updateButtonsVisibility() {
		// Skips the update until the views exist; lineView is found alongside them in initViews.
		if (closeButton != null && backgroundLayout != null) {
			if (cancelable) {
				closeButton.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
			} else {
				closeButton.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (closeButton == v) {
			cancel();
			onCancelClick();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_bar);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initViews();
	}
	
	@Override
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}
	
	@Override
	public void show() {
		if(getContext() instanceof Activity && AppUtils.isActivityUsable((Activity)getContext())){
			return;
		}
		// Refreshes button visibility, since setCancelable may have changed after creation.
		updateButtonsVisibility();
		super.show();
	}
}
