/*
 * Lists hotel facility categories, each row showing the category name, an icon looked up by type
 * id, and a grid of that category's facility names. The outer adapter builds a new row and a new
 * inner SheShiFuWuAdapter for every position. The inner adapter reuses its grid cells through a
 * holder and passes each name through highlightFreeText before display.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FacilityOptimize;
import com.velralio.hotel.entity.FacilityOptimizeData;
import com.velralio.ui.SpecialGridView;
import com.velralio.hotel.utils.FacilityHashMap;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

//酒店设施列表
public class NewSheshiAdapter extends BaseAdapter {

	private List<FacilityOptimize> facilities;
	private Context context;

	public NewSheshiAdapter(Context context, List<FacilityOptimize> facilities) {
		this.context = context;
		this.facilities = facilities;
	}

	@Override
	public int getCount() {
		if (null != facilities) {
			return facilities.size();
		} else {
			return 0;
		}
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
		// A new layout is inflated on every call regardless of convertView, so the holder stored
		// as the tag is never read back.
		convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_new_sheshi_item, null);
		holder.titleView = (TextView) convertView.findViewById(R.id.title);
		holder.iconView = (ImageView) convertView.findViewById(R.id.titleImage);
		holder.gridView = (SpecialGridView) convertView.findViewById(R.id.sheshi_list);
		convertView.setTag(holder);
		FacilityOptimize facility = facilities.get(position);
		holder.titleView.setText(facility.getTypeName());
		//获取icon资源Id
		int iconId = getIconRes(facility);
		// When getIconRes returns 0 for an unmapped type, no image is set and the layout's own
		// image stays.
		if (iconId > 0) {
			holder.iconView.setImageResource(iconId);
		}
		holder.facilityAdapter = new SheShiFuWuAdapter(facility.getFacilityOptimizeData());
		holder.gridView.setAdapter(holder.facilityAdapter);
		return convertView;
	}

	/**
	 * Looks the type id up in the static type-to-icon map; 0 means the type has no icon.
	 */
	private int getIconRes(FacilityOptimize facility) {
		if (FacilityHashMap.typeIconMap.containsKey(facility.getTypeId())) {
			return FacilityHashMap.typeIconMap.get(facility.getTypeId());
		}
		return 0;
	}

	class SheShiFuWuAdapter extends BaseAdapter {
		List<FacilityOptimizeData> facilityData = null;

		public SheShiFuWuAdapter(List<FacilityOptimizeData> facilityData) {
			this.facilityData = facilityData;
		}

		@Override
		public int getCount() {
			// Null data counts as an empty grid, so getItem and getView are not reached for it.
			return (facilityData == null) ? 0 : facilityData.size();
		}

		@Override
		public Object getItem(int position) {
			return facilityData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Cells are inflated once and then reused, with their holder kept in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.ih_item_hotel_facilities_sheshifuwu, null);
				viewHolder = new ViewHolder();
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.item_hotel_facilities_sheshe_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			FacilityOptimizeData bean = facilityData.get(position);
			viewHolder.contentView.setText(HotelUtils.highlightFreeText(bean.getName()));
			return convertView;
		}

		class ViewHolder {
			TextView contentView;
		}
	}

	/**
	 * Holds the outer row's views and its grid adapter; it is filled for each row.
	 */
	public class ViewHolder {
		private TextView titleView;
		private ImageView iconView;
		private SpecialGridView gridView;
		private SheShiFuWuAdapter facilityAdapter;
	}
}
