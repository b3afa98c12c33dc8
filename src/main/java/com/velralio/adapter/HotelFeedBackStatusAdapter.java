/*
 * Lists hotel orders on a feedback screen, one row per HotelOrderEntity. Each row shows the hotel
 * name, the truncated total price, room type, stay dates and a feedback status text. getView binds
 * the data through setDataToView and attaches an ItemOnClickListener for the row's position. A
 * click on an order whose feedback status is not 2 calls loadFeedbackForOrder on the owning
 * activity with that order number.
 */
package com.velralio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.activity.myelong.MyElongUserFeedBackHotelListActivity;
import com.velralio.entity.hotel.HotelOrderEntity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class HotelFeedBackStatusAdapter extends BaseAdapter {
	private ArrayList<HotelOrderEntity> orders;
	private MyElongUserFeedBackHotelListActivity activity;

	public HotelFeedBackStatusAdapter(
			MyElongUserFeedBackHotelListActivity activity,
			ArrayList<HotelOrderEntity> orders) {
		this.orders = orders;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not reached with it.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; row data is read straight from orders by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.myelong_hotel_feedback_item, null);

			holder = new FeedBackHolder();

			holder.feed_back_hotelname = (TextView) convertView
					.findViewById(R.id.feed_back_hotelname);
			holder.feed_back_price = (TextView) convertView
					.findViewById(R.id.feed_back_price);
			holder.feed_back_roomtype = (TextView) convertView
					.findViewById(R.id.feed_back_roomtype);
			holder.feed_back_arrive = (TextView) convertView
					.findViewById(R.id.feed_back_arrive);
			holder.feed_back_leave = (TextView) convertView
					.findViewById(R.id.feed_back_leave);
			holder.feed_back_status_desc = (TextView) convertView
					.findViewById(R.id.feed_back_status_desc);

			convertView.setTag(holder);
		} else {
			holder = (FeedBackHolder) convertView.getTag();
		}

		setDataToView(holder, position);
		// A new listener is created on each bind because it stores this position.
		convertView.setOnClickListener(new ItemOnClickListener(position));

		return convertView;
	}

	class FeedBackHolder {
		private TextView feed_back_hotelname;
		private TextView feed_back_price;
		private TextView feed_back_roomtype;
		private TextView feed_back_arrive;
		private TextView feed_back_leave;
		private TextView feed_back_status_desc;
	}

	private void setDataToView(FeedBackHolder holder, int position) {
		// Out-of-range positions return early, leaving the recycled row's previous contents.
		if (position < 0 || position > orders.size() - 1)
			return;
		else {
			HotelOrderEntity entity = orders.get(position);

			holder.feed_back_hotelname.setText(entity.getHotelName());
			// The cast truncates, so 299.8 shows as "￥ 299".
			holder.feed_back_price.setText("￥ " + (int) entity.getSumPrice());
			// String concatenation renders a null room type name as the text "null".
			holder.feed_back_roomtype.setText(""
					+ entity.getRoomTypeName());
			holder.feed_back_arrive
					.setText(Utils.formatJSONDate("yyyy-MM-dd", entity.getArriveDate()));
			holder.feed_back_leave.setText(Utils.formatJSONDate("yyyy-MM-dd", 
					entity.getLeaveDate()));

			// Black is set first so that a recycled row does not keep the green of status 0.
			holder.feed_back_status_desc
					.setTextColor(Color.BLACK);
			if (entity.getFeedbackStatus()==0) { // 可评价
				holder.feed_back_status_desc
				.setTextColor(0xFF00A040);
			}
			holder.feed_back_status_desc.setText(entity
					.getFeedbackStatusDesc());
		}
	}

	private class ItemOnClickListener implements View.OnClickListener {
		private int position;

		public ItemOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			// The position is checked again at click time because the list may have changed since
			// the row was bound.
			if (position >= 0 && position <= orders.size() - 1) {
				HotelOrderEntity entity = orders.get(position);
				// Status 2 rows ignore clicks. Every other status asks the activity to load
				// feedback.
				if (entity.getFeedbackStatus() != 2) {// 2: 已评点
					activity.loadFeedbackForOrder(entity.getOrderNo());
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
