/*
 * Shows the cost breakdown in a full-screen popup whose inner container slides up from the bottom,
 * with the drawing left to HotelOrderCostBaseView. The free-room flag, the entitlements and
 * showPrice sit in fields until setCostData hands them to the cost view together with the data.
 * show or showAt opens the window and plays the slide-in. Taps on the root or on the close button
 * call hide, which plays the slide-out and dismisses only when that animation ends. show, showAt,
 * hide and dismiss all return early once the activity is finishing.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.HotelOrderCostData;
import com.velralio.hotel.entity.HotelPresaleTicketInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Bottom popup showing the cost breakdown through HotelOrderCostBaseView. The context must be an
 * Activity, because show, hide and dismiss cast it.
 */
public class HotelCostWindow extends PopupWindow
{
	private View container;

	private HotelOrderCostBaseView costView;

	private Context context;

	private View rootView;

	private TextView titleText;
	
	/**
	 * Stays false unless setFreeRoom is called before setCostData.
	 */
	private boolean isFreeRoom = false;

	private boolean showPrice = false;

	/**
	 * Stays null until setEntitlements is called, and is passed to the cost view unchanged.
	 */
	private List<EntitlementCloudInfo> entitlements;

	public HotelCostWindow(Context context)
	{
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_detail_pop, null);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		// Full-screen size and a transparent background (colour 0) let the root view receive taps
		// outside the container, so such taps close the window.
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		rootView.setFocusable(true);
		bindViews();
	}

	private void bindViews()
	{
		// The cost view is forced visible here, whatever visibility the layout gives it.
		costView = (HotelOrderCostBaseView) rootView.findViewById(R.id.hotel_order_fillin_cost_base_view);
		costView.setVisibility(View.VISIBLE);

		rootView.findViewById(R.id.hotel_order_fillin_room_pop_root);

		container = rootView.findViewById(R.id.hotel_order_fillin_room_costdetail_container);
		
		titleText = (TextView) rootView.findViewById(R.id.hotel_order_fillin_room_costdetail_l_title);
		titleText.setText("费用明细");
		
		// Both the full-screen root and the close button hide the window.
		rootView.findViewById(R.id.hotel_order_fillin_room_pop_root).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hide();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		rootView.findViewById(R.id.hotel_order_fillin_room_costdetail_close).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v, this);
				hide();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	
	private void playEnterAnimation()
	{
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
		// setAnimation, unlike startAnimation, lets the slide-in begin on the container's next
		// draw, which follows showAtLocation.
		container.setAnimation(animation);
	}
	
	public void setShowPrice(boolean showPrice) {
		this.showPrice = showPrice;
	}
	
	public void setFreeRoom(boolean isFreeRoom)
	{
		this.isFreeRoom = isFreeRoom;
	}

	@Override
	public void dismiss() {
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		super.dismiss();
	}

	public void setEntitlements(List<EntitlementCloudInfo> list)
	{
		this.entitlements = list;
	}

	/**
	 * 从屏幕的底端向上滑出显示
	 * 
	 */
	public void show()
	{
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		// This guard keeps repeated calls from stacking windows and from replaying the enter
		// animation.
		if (isShowing())
		{
			return;
		}
		// Anchored to the bottom of the decor view with both offsets at 0. Unlike showAt, no extra
		// bottom offset is added.
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
		playEnterAnimation();
	}

	/**
	 * 在指定的位置显示
	 * 
	 */
	public void showAt(View parent, int gravity, int y)
	{
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		if (isShowing())
		{
			return;
		}
		// The horizontal offset is always 0, so only gravity and y position the window.
		showAtLocation(parent, gravity, 0, y);
		playEnterAnimation();
	}

	/**
	 * isFreeRoom, entitlements and showPrice are pushed to the cost view only here. Set them
	 * through their setters before this call, since later changes take effect only on the next
	 * setCostData.
	 */
	public void setCostData(HotelOrderCostData data)
	{
		// Nothing reaches the cost view if the layout had no view with that id.
		if (costView != null)
		{
			costView.setFreeRoom(isFreeRoom);
			costView.setEntitlementCloudInfo(entitlements);
			costView.setCostViewData(data, showPrice);
		}
	}
	
	/**
	 * 设置预定券信息
	 * @param info
	 */
	public void setPresaleTicketInfo(HotelPresaleTicketInfo info){
		if (costView != null) {
			costView.setPresaleTicketInfo(info);
		}
	}

	/**
	 * 向屏幕下方滑出隐藏
	 * 
	 */
	public void hide()
	{
		if (context == null || ((Activity) context).isFinishing())
		{
			return;
		}
		// Calling hide on a closed window does nothing, so no animation runs.
		if (!isShowing())
		{
			return;
		}
		// Dismiss waits for the slide-out to end, and dismiss itself is skipped once the activity
		// is finishing.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.ih_slide_down_out);
		container.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Dismissing here keeps the slide-out visible until it ends. The dismiss override
				// then does nothing if the activity started finishing meanwhile.
				dismiss();
			}
		});

	}
}
