/*
 * Lists refund records, one row per record, and rows are recycled through a ViewHolder stored in
 * the view's tag. Each row holds a ShowAllListView whose contents come from a
 * HotelCommonFlowAdapter built from that record's inner data in refund mode (type 1).
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.Refund.RefundvisualData;

import java.util.List;

public class HotelRefundAdapter extends BaseAdapter {

	private Context context;

	private List<RefundvisualData> refunds;

	public HotelRefundAdapter(Context context, List<RefundvisualData> refunds) {
		this.context = context;
		this.refunds = refunds;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getView reads the list directly, so it only runs when
		// this returns more than 0.
		return refunds == null ? 0 : refunds.size();
	}

	@Override
	public Object getItem(int position) {
		return refunds == null ? null : refunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoler = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.ih_hotel_refound_item, null);
			viewHoler = new ViewHolder();
			viewHoler.listView = (ShowAllListView) convertView
					.findViewById(R.id.hotel_refund_item_listview);
			// The holder is kept in the tag, so a recycled row skips inflation and the id lookup.
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		RefundvisualData data = refunds.get(position);
		if (data != null) {
			// A fresh inner adapter is built on every bind, so a recycled row's nested list always
			// shows the current record's data.
			HotelCommonFlowAdapter adapter = new HotelCommonFlowAdapter(
					context, data.getDatas(), 1);// 1为退款类型
			viewHoler.listView.setAdapter(adapter);
		}
		return convertView;
	}

	public class ViewHolder {
		ShowAllListView listView;
	}

}
