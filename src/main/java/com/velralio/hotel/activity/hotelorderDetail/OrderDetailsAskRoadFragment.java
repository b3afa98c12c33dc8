/*
 * A fragment that shows a hotel direction card with the English name, Chinese name and address,
 * plus a button that opens the hotel on a map. The caller supplies data through setDirectionCard
 * and setOrderDetailsResp, and this has to happen before onViewCreated, because initData reads the
 * fields then. onViewCreated binds the views, and initData fills them. If no card has been set,
 * initData calls onDestroy instead, which finishes the host activity. The map button builds a
 * HotelDetailsResponse from the order response and starts the map screen through MapUtils. The
 * close button also goes through onDestroy. The lifecycle overrides wrap the network-monitoring
 * session calls around their super calls.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.InterHotelInfo;
import com.velralio.hotel.entity.OrderDirectionCard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class OrderDetailsAskRoadFragment extends PluginBaseNetFragment<IResponse<?>> {

    View rootView = null;
    
	private TextView hotelNameView;
	private TextView hotelNameCnView;
	private TextView addressView;
	private TextView mapButton;
	private ImageView closeButton;

	/**
	 * Optional source for the map button's coordinates and hotel details; it is only read when
	 * that button is clicked.
	 */
	private HotelOrderDetailsTEResp orderDetailsResp;

	/**
	 * Required source for the displayed texts; when it is null, initData ends the screen.
	 */
	private OrderDirectionCard directionCard;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(OrderDetailsAskRoadFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(OrderDetailsAskRoadFragment.class.getName());
	}

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment", container);
        // Inflated without a parent and returned as the fragment's view, so the container attaches
        // it.
        rootView = inflater.inflate(R.layout.ih_order_d_ask_road ,null);
		View view = rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment");
        return view;
    }

	@Override
	public void onDestroy() {
		// Dialogs are dismissed first, and after super the host activity is finished, so leaving
		// this fragment closes the whole screen.
		dismissAllDialog();
		super.onDestroy();
		if (getActivity() != null)
			getActivity().finish();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Views are bound and filled here rather than in initContentView, which is empty.
		if (view != null) {
			bindViews(view);
			initData();
		}
	}

	@Override
	protected void initContentView() {

	}

	private void bindViews(View view) {
		hotelNameView = view.findViewById(R.id.order_askroad_hotel_name);
		hotelNameCnView = view.findViewById(R.id.order_askroad_hotel_cn_name);
		addressView = view.findViewById(R.id.order_askroad_hotel_address);
		mapButton = view.findViewById(R.id.order_askroad_btn_gotomap);
		closeButton = view.findViewById(R.id.order_askroad_btn_close);
	}

	private void initData(){
		// Without a card there is nothing to show, so the screen is closed immediately rather than
		// left blank.
		if (directionCard == null || hotelNameView == null){
			onDestroy();
			return;
		}
		hotelNameView.setText(directionCard.hotelNameEn);
		hotelNameCnView.setText(directionCard.hotelNameCn);
		addressView.setText(directionCard.hotelAddress);
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (getActivity() == null) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				Intent intent = new Intent();
				HotelDetailsResponse hotelDetailsResponse = new HotelDetailsResponse();
				// googletudeInfo holds longitude at index 0 and latitude at index 1; for example,
				// {"121.47","31.23"} gives Latitude 31.23 and Longitude 121.47. Any other length
				// leaves the coordinates at their defaults. Each value must parse as a double,
				// because parseDouble throws on text that does not.
				if (orderDetailsResp != null &&  orderDetailsResp.googletudeInfo != null && orderDetailsResp.googletudeInfo.length == 2) {
					hotelDetailsResponse.Latitude = Double.parseDouble(orderDetailsResp.googletudeInfo[1]);
					hotelDetailsResponse.Longitude = Double.parseDouble(orderDetailsResp.googletudeInfo[0]);
				}
				// Without an order response, an otherwise empty HotelDetailsResponse is still sent
				// to the map.
				if (orderDetailsResp != null){
					hotelDetailsResponse.setHotelName(orderDetailsResp.HotelName);
					hotelDetailsResponse.setAddress(orderDetailsResp.HotelAddress);
					hotelDetailsResponse.setCityName(orderDetailsResp.CityName);
					InterHotelInfo interHotelInfo = new InterHotelInfo();
					interHotelInfo.nameEn = orderDetailsResp.hotelNameEn;
					hotelDetailsResponse.interHotelInfo = interHotelInfo;
				}
				// The map screen reads these extras by these exact keys, so renaming any of them
				// breaks the handoff.
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsResponse);

				intent.putExtra("isSearchByMyLocation", false);
				intent.putExtra("hotelFullOrUnsign", 0);
				intent.putExtra("isFromWhere", 1);
				MapUtils.startHotelDetailsMap(getActivity(), intent, true);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Closing reuses onDestroy, which dismisses dialogs and finishes the host
				// activity.
				onDestroy();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * Must be called before the view is created; a later call does not refresh the texts already
	 * shown.
	 */
	public void setDirectionCard(OrderDirectionCard directionCard) {
		this.directionCard = directionCard;
	}

	/**
	 * Read lazily in the map click handler, so it can be set any time before that click.
	 */
	public void setOrderDetailsResp(HotelOrderDetailsTEResp orderDetailsResp) {
		this.orderDetailsResp = orderDetailsResp;
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(OrderDetailsAskRoadFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(OrderDetailsAskRoadFragment.class.getName(), "com.velralio.hotel.activity.hotelorderDetail.OrderDetailsAskRoadFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OrderDetailsAskRoadFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
