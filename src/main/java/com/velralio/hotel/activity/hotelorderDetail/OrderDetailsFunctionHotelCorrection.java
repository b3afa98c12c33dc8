/*
 * Adds a hotel-correction entry to the order detail module container and opens a Flutter
 * correction page when it is tapped. initView inflates the entry and finds its text view, which
 * bindData and setListeners both use, so it must run first.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

/**
 * 订单详情 酒店纠错功能模块
 * 
 */
@NBSInstrumented
public class OrderDetailsFunctionHotelCorrection extends
		HotelOrderDetailsModel implements View.OnClickListener {

	/** 酒店纠错 区域 */
	private RelativeLayout correctionLayout;
	/** 酒店纠错 */
	private TextView correctionText;

	public OrderDetailsFunctionHotelCorrection(
			HotelOrderDetailsTEActivity activity, String orderId) {
		super(activity, orderId);
	}

	public void initView(boolean visible) {
		LinearLayout ll2 = (LinearLayout) activity
				.findViewById(R.id.hotel_order_detail_function_module_layout);
		correctionLayout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.ih_hotel_order_detail_hotel_correction, null);
		ll2.addView(correctionLayout);
		correctionText = (TextView) correctionLayout
				.findViewById(R.id.hotel_order_detail_jiucuo_text);
	}

	/**
	 * 赋值
	 * 
	 * @param orderDetail
	 */
	public void bindData(HotelOrderDetailsTEResp orderDetail) {
		// The environment check runs second, so in the target environment the entry is hidden even
		// when correctMistake is non-empty.
		if (!StringUtils.isEmpty(orderDetail.correctMistake))
			correctionText.setVisibility(View.VISIBLE);
		else
			correctionText.setVisibility(View.GONE);
		
		if( HotelEnvironmentUtils.isTargetEnvironment(activity))
			correctionText.setVisibility(View.GONE);
	}
	

	public void setListeners() {
		correctionText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Activity host = activity;
		// Taps are ignored while the activity is finishing or its window is locked, and each early
		// return closes the instrumentation call.
		if (host == null || host.isFinishing()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (activity.isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		if (v.getId() == R.id.hotel_order_detail_jiucuo_text) {// 酒店纠错
			MVTTools.recordClickEvent("orderDetailPage", "jiudianjiucuo");
			// The page receives the order id, the hotel id only once orderDetail is loaded, and
			// the Flutter route path, all as strings in the bundle.
			Bundle bundle = new Bundle();
			bundle.putString("orderId", activity.getOrderId() + "");
			if (activity.orderDetail != null) {
				bundle.putString("hotelId", (activity.orderDetail.HotelId + ""));
			}
			bundle.putString("route", RouteConfig.FlutterHotelCorrectMistake.getRoutePath());
			URLBridge.createInnerRouter("flutter", "page")
					.withExtras(bundle).start(activity);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
