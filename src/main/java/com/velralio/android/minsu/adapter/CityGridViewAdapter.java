/*
 * Grid adapter that shows one city name per cell using the ms_city_item layout. It recycles cells
 * through a ViewHolder stored in each view's tag.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.minsu.R;
import com.velralio.android.minsu.entity.ClockHotelCity;

import java.util.ArrayList;
import java.util.List;

public class CityGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<ClockHotelCity> cities = new ArrayList<ClockHotelCity>();

	public CityGridViewAdapter(Context context) {
		this.context = context;
	}

	public void setCities(List<ClockHotelCity> cities) {
		if (cities != null && cities.size() != 0) {
			// Keeps the caller's list itself rather than a copy. A null or empty list is ignored,
			// so the previous cities stay on screen.
			this.cities = cities;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than the city; callers read cities through their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ms_city_item, null);
			// 获得ViewHolder对象
			viewHolder = new ViewHolder(convertView);
			// 让view保存一个viewHolder对象
			convertView.setTag(viewHolder);
		} else {
			// 第二次直接从tag里面取出来，重复使用
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry gets empty text, so a recycled cell does not keep the previous city's name.
		if (cities != null && cities.get(position) != null) {
			viewHolder.cityText.setText(cities.get(position).cityName);
		} else {
			viewHolder.cityText.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView cityText;

		public ViewHolder(View view) {
			cityText = (TextView) view.findViewById(R.id.cityTv);
		}
	}
}
