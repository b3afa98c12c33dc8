/*
 * Full-screen popup showing an upload progress message with a close icon. setMessage shows the
 * popup at the centre of the activity window when needed and updates the text, while the close
 * icon and hide dismiss it.
 */
package com.velralio.myelong.ui;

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

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadProgressPopupWindow extends PopupWindow implements View.OnClickListener
{
	
	private Activity activity;
	private TextView messageTv;
	private ImageView closeIv;

	public UploadProgressPopupWindow(Activity context)
	{
		super(context);
		this.activity = context;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.uc_ppw_upload_progress, null);
		bindViews(contentView);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		setOutsideTouchable(true);
		this.update();
		// 0x000000 has a zero alpha channel, so this background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		setBackgroundDrawable(cd);

	}

	private void bindViews( View contentView )
	{
		messageTv = (TextView) contentView.findViewById(R.id.tv_progress);
		closeIv = (ImageView) contentView.findViewById(R.id.iv_close);
		closeIv.setOnClickListener(this);
	}
	
	/**
	 * 显示在窗口的中间
	 */
	public void showAtCenter(){
		// Skips showing when the activity is gone or finishing, or when the popup is already up,
		// so repeated setMessage calls only update the text.
		if(activity!=null&&!activity.isFinishing()&&!isShowing()){
			showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int i = v.getId();
		if ( i == R.id.iv_close )
		{
			hide();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	public void setMessage(String message)
	{
		// Null or empty messages are ignored and do not bring up the popup.
		if (!TextUtils.isEmpty(message)){
			showAtCenter();
			messageTv.setText(message);
		}
	}
	
	public void hide()
	{
		// Dismisses only a showing popup, so a second hide call does nothing.
		if (isShowing()){
			dismiss();
		}
	}
}
