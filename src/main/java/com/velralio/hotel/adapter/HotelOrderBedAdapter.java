/*
 * Shows a list of SpecialOption entries, one checked-list row per option displaying its code
 * context text.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.SpecialOption;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderBedAdapter extends BaseAdapter {
	private Context context;
	private List<SpecialOption> specialOptions = new ArrayList<SpecialOption>();

	public HotelOrderBedAdapter(Context context,
			List<SpecialOption> specialOptions) {
		super();
		this.context = context;
		// Keeps the caller's list reference; a null list makes getCount return 0.
		this.specialOptions = specialOptions;
	}

	/** 获取条目数目 */
	public int getCount() {
		if (specialOptions != null) {
			return specialOptions.size();
		}
		return 0;
	}

	/**
	 * Always returns null, so callers must look up the option by position in their own list.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		// A new row is inflated on every call and convertView is ignored, so the tag set below is
		// never read back here.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.ih_list_checked_item, null);

		holder.checkedText = (TextView) convertView
				.findViewById(R.id.checklist_item_text);
		convertView.setTag(holder);

		SpecialOption select = specialOptions.get(position);
		// A null option leaves the row with the layout's default text.
		if (select != null) {
			holder.checkedText.setText(select.getCodeContext());
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView checkedText;
	}
}
