/*
 * Lists the benefit statuses on an order detail page, one row per EntitlementStatusInfo, showing a
 * tag title, two description lines and a status label. Each row is inflated anew. The status text
 * takes its color from the entry's own color string when that string parses.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.EntitlementStatusInfo;

import java.util.List;

/**
 * 描述：里程云商城权益状态
 * 类名：OrderDetailMileageCloudAdapter
 */
public class OrderDetailMileageCloudAdapter extends BaseAdapter {
	private Context context;
	private List<EntitlementStatusInfo> entitlements;

	/**
	 * Leaves the list null, so getCount reports no rows.
	 */
	public OrderDetailMileageCloudAdapter() {
	}

	public OrderDetailMileageCloudAdapter(Context context, List<EntitlementStatusInfo> entitlements) {
		this.context = context;
		this.entitlements = entitlements;
	}

	@Override
	public int getCount() {
		return entitlements == null ? 0 : entitlements.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_detail_mileage_cloud_item, null);
		holder.titleView = (TextView) convertView.findViewById(R.id.title);
		holder.desTop = (TextView) convertView.findViewById(R.id.des_top);
		holder.desBottom = (TextView) convertView.findViewById(R.id.des_bottom);
		holder.stateView = (TextView) convertView.findViewById(R.id.state);

		convertView.setTag(holder);
		EntitlementStatusInfo entitlement = entitlements.get(position);
		// A colon is appended to the tag name, so "Points" is shown as "Points:".
		holder.titleView.setText(entitlement.getTagName() + ":");
		holder.desTop.setText(entitlement.getEntitleDesc());
		holder.desBottom.setText(entitlement.getSubDesc());
		holder.stateView.setText(entitlement.getEntitlementStatusName());
		// Color.parseColor throws on a malformed or unknown color string; the catch then keeps the
		// layout's default color for the status.
		try {
			holder.stateView.setTextColor(Color.parseColor(entitlement.getColorValue()));
		} catch (Exception e) {
			
		}

		return convertView;
	}

	public class ViewHolder {
		private TextView titleView, desTop, desBottom, stateView;
	}
}
