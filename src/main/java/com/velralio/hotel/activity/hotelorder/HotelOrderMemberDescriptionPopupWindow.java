/*
 * Bottom-anchored popup that shows a fixed title above the summary text given to the constructor,
 * with slide-in and slide-out animations. dismiss is overridden so that it starts the exit
 * animation and posts message 0 with a 400 ms delay. The handler then calls dismissDirectly, which
 * closes the window through PopupWindow's own dismiss. showAt toggles: it shows the popup when
 * hidden and starts the animated dismiss when shown.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelOrderMemberDescriptionPopupWindow extends PopupWindow {

	private Activity activity;

	private View rootView;

	private TextView titleView;

	private TextView contentView;

	private Animation enterAnimation;

	private Animation exitAnimation;

	/**
	 * Handles message 0 posted by dismiss; it reaches the popup through windowRef, which is set
	 * when the constructor ends.
	 */
	private Handler dismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				windowRef.dismissDirectly();
			}
		};
	};

	private HotelOrderMemberDescriptionPopupWindow windowRef;

	/**
	 * 构造方法
	 * 
	 * @param cx
	 * @param width
	 * @param height
	 * @param outsideTouchable
	 * @param summary
	 */
	public HotelOrderMemberDescriptionPopupWindow(Activity cx, int width,
			int height, boolean outsideTouchable, String summary) {
		super(cx);
		activity = cx;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(
				R.layout.ih_hotel_order_fillin_member_description, null);
		setContentView(rootView);

		setWidth(width);
		setHeight(height);
		// One flag sets both focus and outside touch, so callers enable or disable them together.
		setFocusable(outsideTouchable);
		setOutsideTouchable(outsideTouchable);
		// 透明
		ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(
				R.color.ih_transparent));

		ColorDrawable colorDrawbale = new ColorDrawable(activity
				.getResources().getColor(R.color.ih_hotel_order_pricedetail_bg));

		// The window background is transparent; the visible colour comes from the root view set
		// just below.
		setBackgroundDrawable(dw);

		rootView.setBackgroundResource(R.color.ih_hotel_order_pricedetail_bg);

		// Binds the title and content views that setDescription writes, so it must run first.
		initViews();
		setDescription(summary);

		((ImageView) rootView
				.findViewById(R.id.hotel_order_member_description_close))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		windowRef = this;

	};

	/**
	 * The 400 ms delay gives the exit animation time to play before the window is really removed.
	 */
	@Override
	public void dismiss() {
		rootView.startAnimation(exitAnimation);
		dismissHandler.sendEmptyMessageDelayed(0, 400);
	}

	private void initViews() {
		enterAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.ih_activity_down_in);
		exitAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.ih_activity_down_out);

		titleView = (TextView) rootView
				.findViewById(R.id.hotel_order_member_description_title);
		contentView = (TextView) rootView
				.findViewById(R.id.hotel_order_member_description_text);



	}

	public void showAt(View parent) {
		if (!isShowing()) {
			// 从底部显示popupwindow
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			rootView.startAnimation(enterAnimation);
		} else {
			dismiss();
		}
	}

	/**
	 * Closes the window at once, skipping the animated override above.
	 */
	private void dismissDirectly() {
		super.dismiss();
	}

	private void setDescription(String summary) {
		// 设置默认标题
		titleView.setText(activity
				.getString(R.string.ih_hotel_fillin_member_description_title));
		contentView.setText(summary);
	}

}
