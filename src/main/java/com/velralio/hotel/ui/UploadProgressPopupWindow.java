/*
 * Shows upload progress in a full-screen popup over the given Activity, with a close button that
 * dismisses it. Callers push text through setProgressText, which opens the popup when needed and
 * then only updates the label. hidePopup closes it and does nothing when the popup is not showing.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadProgressPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * Context
	 */
	private Activity activity;
	private TextView progressText;
	private ImageView closeButton;
	
	/**
	 * contructor, init views and event
	 * 
	 * @param context
	 */
	public UploadProgressPopupWindow(Activity context) {
		super(context);
		this.activity = context;
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.ih_ppw_upload_progress, null);
		initViews(contentView);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Color value 0 is fully transparent, so only the inflated layout is drawn over the
		// screen.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private void initViews(View view) {
		progressText = (TextView)view.findViewById(R.id.tv_progress);
		closeButton = (ImageView)view.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
	}

	public void show() {
		// Nothing is shown over a finishing Activity, and a call while already visible is ignored,
		// so repeated progress updates never open a second window.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (isShowing()) {
			return;
		}
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.iv_close) {
			hidePopup();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	public void setProgressText(String progress) {
		// Null or empty text is ignored entirely; otherwise show runs before the label is set, so
		// the first update both opens the popup and fills it.
		if (!TextUtils.isEmpty(progress)) {
			show();
			progressText.setText(progress);
		}
	}

	public void hidePopup() {
		if (isShowing()) {
			dismiss();
		}
	}
	
}
