/*
 * Feeds the shared country list to a ListView and serves as the letter target for the side bar. At
 * construction it records the position of each header row under its letter. getPositionForSection
 * reads that index, and letters without a header return -1. Header rows are drawn bold and cannot
 * be clicked. The index is built only once, so the list must not be reordered after the adapter is
 * created.
 */
package com.velralio.payment.riskcontrol.countryinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.LetterSelectedListener;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NationSelectedAdapter extends BaseAdapter implements
		LetterSelectedListener {

	private List<CountryCell> cells = new ArrayList<CountryCell>();
	/**
	 * Maps a header name such as "C" to its row position in cells.
	 */
	private Map<String, Integer> sectionPositions = new HashMap<String, Integer>();
	private Context context;

	class ViewHolder {
		TextView textView;
	}

	public NationSelectedAdapter(Context context, List<CountryCell> cells) {
		this.context = context;
		// Holds the caller's list by reference rather than a copy.
		this.cells = cells;

		buildSectionIndex();
	}

	/**
	 * Generate composite index
	 */
	private void buildSectionIndex() {
		// With an empty or missing list no index is built, so every section lookup returns -1.
		if (PaymentUtil.isEmpty((Object) cells) || cells.size() <= 0)
			return;

		int i, size = cells.size();

		for (i = 0; i < size; i++) {
			if (cells.get(i).sectionFlag == 1) {
				sectionPositions.put(cells.get(i).name, i);
			}
		}
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 根據指定的組獲取位置 **/
	@Override
	public int getPositionForSection(String section) {
		if (sectionPositions.size() < 0)
			return -1;

		// A letter that has no header row, or any text that is not a header name, returns -1.
		return sectionPositions.get(section) == null ? -1
				: sectionPositions.get(section);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Inflates a row only when no recycled view is offered; recycled rows reuse the TextView
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.pm_payment_nation_selected_listview_item, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.nation_selected_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CountryCell cell = cells.get(position);

		holder.textView.setText(cell.name);
		holder.textView.setVisibility(View.VISIBLE);
		// The style is set on every bind because a recycled view may have last shown the other
		// kind of row.
		holder.textView.setTextAppearance(context,
				cell.sectionFlag == 1 ? R.style.payment_country_item_style_bold
						: R.style.payment_country_item_style_normal);

		return convertView;
	}

	/**
	 * Section header rows are not clickable
	 */
	@Override
	public boolean isEnabled(int position) {

		return cells.get(position).sectionFlag == 1 ? false : true;
	}
}
