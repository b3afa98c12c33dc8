/*
 * Builds each option view for a flow of checkable second-level filter options. A new view is
 * inflated on every call, using the layout picked by the new-filter experiment flag. It shows the
 * option name, and shows the red dot only when the item is flagged and the shared red-point helper
 * allows its type and filter ids.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelFastFilterRedPointUtil;

import java.util.List;

public class HotelFastFilterSecondAdapter extends CheckableFlowAdapter<FilterItemResult> {

	private Context context;

	public HotelFastFilterSecondAdapter(Context context, List<FilterItemResult> dataList) {
		super(dataList);
		this.context = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, FilterItemResult data) {
		View convertView = null;
		if (ABTUtils.isNewFilterEnabled()) {
			// Inflating without a parent means the root's XML layout params are not applied. No
			// view is reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.ih_layout_hotel_filter_right_flow_item_987, null);
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.ih_layout_hotel_filter_right_flow_item, null);
		}
		CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.ih_layout_hotel_filter_right_flow_item_ctv);
		View pointView = convertView.findViewById(R.id.hotel_list_fast_filter_red_point);
		// A null item keeps the inflated default text and dot visibility.
		if (data != null) {
			tv.setText(data.getFilterName());

			boolean isRight = HotelFastFilterRedPointUtil.getInstance()
					.shouldShowRedPoint(data.getTypeId(), data.getFilterId());
			if (data.isRedPoint() && isRight) {
				pointView.setVisibility(View.VISIBLE);
			} else {
				pointView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
