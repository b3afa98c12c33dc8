/*
 * Supplies one list row per recent order and picks the row view from the order's busiLine code.
 * getView reads orders.get(position), chooses a view class for that code, reuses convertView only
 * when it is already that class, then binds the order's matching sub-object, such as
 * hotelOrderInfo for 1 or trainOrderInfo for 6, together with the shared mode. The click listener
 * is given only to the hotel, global hotel and RecentOrderFeiFangViewHolder rows, when they are
 * created; other rows never receive it. Codes without a case give a blank View.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.myelong.entity.RecentOrderInfo;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.velralio.myelong.ui.viewholder.RecentOrder4FlightTicket;
import com.velralio.myelong.ui.viewholder.RecentOrderBusViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderFeiFangViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderGlobalHotelViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderHotelViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderSpecialHouseViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderTicketViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderTrainTransitViewHolder;
import com.velralio.myelong.ui.viewholder.RecentOrderTrainViewHolder;

import java.util.List;

/**
 * 我的订单(历史订单)Activity adapter
 *
 */
public class MyElongRecentOrderAdapter extends BaseAdapter {

	/**
	 * Held by reference; the adapter never modifies the list.
	 */
	private List<RecentOrderInfo> orders;
	private Context context;
	private RecentOrderClickListener clickListener;
    /**
     * Passed unchanged to every row view when it binds.
     */
    private int mode;

	/**
	 * Stores its arguments without checks, so orders must not be null, because getCount and
	 * getView read it directly.
	 */
	public MyElongRecentOrderAdapter(Context context, List<RecentOrderInfo> orders,int mode,RecentOrderClickListener clickListener) {
		this.orders = orders;
		this.context = context;
		this.clickListener = clickListener;
        this.mode = mode;
	}

	@Override
	public int getCount() {
		// The count is read from the caller's list on each call, so items added to that list
		// appear once the list view asks again.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when rows are added or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// BaseAdapter reports a single view type by default, so any row view may come back as
		// convertView. Each case therefore reuses it only if it is already the matching class, and
		// otherwise builds a new one.
		RecentOrderInfo orderInfo = orders.get(position);

		// busiLine 决定使用哪种订单视图
		switch (orderInfo.busiLine) {
		// busiLine 2 and 11 share the flight row.
		case 2:
		case 11:

			if (!(convertView instanceof RecentOrder4FlightTicket)) {
				// The flight row binds through bindOrderInfo with a fixed false flag, while every
				// other row type binds through setDataAttachToView.
				convertView = new RecentOrder4FlightTicket(context);
			}
			((RecentOrder4FlightTicket) convertView).bindOrderInfo(orderInfo.flightOrderInfo, false,this.mode);
			break;

		// Hotel (1) and global hotel (4) are the only rows whose binding also receives the row
		// position.
		case 1:
			if (!(convertView instanceof RecentOrderHotelViewHolder)) {
				// The click listener is set only when the view is created; a reused view keeps the
				// one it already has.
				convertView = new RecentOrderHotelViewHolder(context);
				((RecentOrderHotelViewHolder) convertView)
						.setClickListener(clickListener);
			}
			((RecentOrderHotelViewHolder) convertView).setDataAttachToView(orderInfo.hotelOrderInfo,position,this.mode);
			break;

		case 4:
			if (!(convertView instanceof RecentOrderGlobalHotelViewHolder)) {
				convertView = new RecentOrderGlobalHotelViewHolder(context);
				((RecentOrderGlobalHotelViewHolder) convertView)
						.setClickListener(clickListener);
			}
			((RecentOrderGlobalHotelViewHolder) convertView)
                    .setDataAttachToView(orderInfo.ihotelOrderInfo,position,this.mode);
            break;
		case 31:
			if (!(convertView instanceof RecentOrderFeiFangViewHolder)) {
				convertView = new RecentOrderFeiFangViewHolder(context);
				((RecentOrderFeiFangViewHolder) convertView)
						.setClickListener(clickListener);
			}
			((RecentOrderFeiFangViewHolder)convertView).setDataAttachToView(orderInfo.feiFangOrderInfo,mode);
			break;
		case 6:

			if (!(convertView instanceof RecentOrderTrainViewHolder)) {
				// Train rows, like bus rows below, also call setBottomContaierVisible(false) on
				// every bind, after the data is set.
				convertView = new RecentOrderTrainViewHolder(context);
			}
			((RecentOrderTrainViewHolder) convertView).setDataAttachToView(
					orderInfo.trainOrderInfo, mode);
			((RecentOrderTrainViewHolder) convertView)
					.setBottomContaierVisible(false);
			break;
		case 61:
			if (!(convertView instanceof RecentOrderTrainTransitViewHolder)) {
				convertView = new RecentOrderTrainTransitViewHolder(context);
			}
			((RecentOrderTrainTransitViewHolder) convertView)
					.setDataAttachToView(orderInfo.trainTransitOrderInfo, mode);
			break;
		case 7:
			if (!(convertView instanceof RecentOrderBusViewHolder)) {
				convertView = new RecentOrderBusViewHolder(context);
			}
			((RecentOrderBusViewHolder) convertView).setDataAttachToView(orderInfo.busOrderInfo,mode);
			((RecentOrderBusViewHolder) convertView).setBottomContaierVisible(false);
			break;
		// Code 20 binds shortRentOrderInfo and code 21 binds sceneryTicketOrderInfo, each with
		// mode only.
		case 20:
			if(!(convertView instanceof RecentOrderSpecialHouseViewHolder)){
				convertView = new RecentOrderSpecialHouseViewHolder(context);
			}
			((RecentOrderSpecialHouseViewHolder) convertView).setDataAttachToView(orderInfo.shortRentOrderInfo, mode);
			break;
		case 21:
			if(!(convertView instanceof RecentOrderTicketViewHolder)){
				convertView = new RecentOrderTicketViewHolder(context);
			}
			((RecentOrderTicketViewHolder) convertView)
					.setDataAttachToView(orderInfo.sceneryTicketOrderInfo, mode);
			break;
			
		// An unknown busiLine binds nothing and returns an empty view.
		default:
			// A new View is made on every call, even when convertView is not null, so rows for
			// unknown codes are never recycled.
			convertView = new View(context);
			break;
		}
		return convertView;
	}

	public static void applyStatusStyle(int recentOrderType,
			TextView statusLabel, int mode) {
	}

}
