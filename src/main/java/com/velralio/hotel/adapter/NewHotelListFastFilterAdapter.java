/*
 * Renders each filter group of a quick-filter popup as a titled row of selectable tags, and keeps
 * one shared selection list in step with taps. getView restores each tag's isSelected flag from
 * selectedItems by matching type id and filter id. It then hands the group's tag list to the tag
 * group view. A tap toggles the tag's colors and flag, adds it to or removes it from
 * selectedItems, and notifies the listener. It then enables or disables the confirm button
 * depending on whether anything is still selected.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.MultipleTextViewSingleAndMultipleGroup;
import com.velralio.hotel.utils.HotelUtils;

import java.util.Iterator;
import java.util.List;

public class NewHotelListFastFilterAdapter extends BaseAdapter {
	private BaseVolleyActivity activity;
	private List<FilterItemResult> filterItems;
	/**
	 * The list is shared with the caller and changed in place by taps, so it must be mutable and
	 * non-null once a tag gets selected.
	 */
	private List<FilterItemResult> selectedItems;
	/**
	 * Only the value 1 picks a different confirm-button text color; any other value uses the
	 * default one.
	 */
	private int selectType = 0;
	private int selectedTextColor;
	private int normalTextColor;
	private TextView confirmButton;
	private int selectedBackgroundRes;
	private int normalBackgroundRes;
	/**
	 * When true, tag taps are ignored entirely, with no change to flags, colors or the selection
	 * list.
	 */
	private boolean clickDisabled = false;
	ForRequestHotelInfoListener listener;

	public NewHotelListFastFilterAdapter(BaseVolleyActivity activity, List<FilterItemResult> selectedFilters,
										 List<FilterItemResult> filterItems, TextView confirmButton) {
		this.activity = activity;
		this.selectedItems = selectedFilters;
		this.filterItems = filterItems;
		this.confirmButton = confirmButton;
		selectedTextColor = activity.getResources().getColor(R.color.ih_main_color);
		int redBtnTextColor = activity.getResources().getColor(R.color.ih_hotel_commen_color_gray);
		normalBackgroundRes = R.drawable.ih_bg_f4f4f4_32px;
		selectedBackgroundRes = R.drawable.ih_bg_ffffff_stroke_4499ff_32px;
		normalTextColor = activity.getResources().getColor(R.color.ih_hotel_txt_color_333);
		selectedTextColor = activity.getResources().getColor(R.color.ih_main_color);

	}

	@Override
	public int getCount() {
		return filterItems == null ? 0 : filterItems.size();
	}

	@Override
	public Object getItem(int position) {
		return filterItems == null ? 0 : filterItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ih_item_ht_fastfilter_pop, null);// 每次都重新加载一下布局
		final TextView tv = (TextView) view.findViewById(R.id.tv_fastfilter_listview_pop_item);
		final MultipleTextViewSingleAndMultipleGroup multipleTVSingleAndMult = (MultipleTextViewSingleAndMultipleGroup) view
				.findViewById(R.id.multipleTVSingleAndMult_fastfilter_listview_pop_item);

		multipleTVSingleAndMult.setBackGroundSelectedNew();

		FilterItemResult filterItem = filterItems.get(position);
		// A null group yields the freshly inflated row with no title or tags.
		if (filterItem == null) {
			return view;
		}
		String name = filterItem.getFilterName();

		// Two spaces go before the first half-width bracket, or before the full-width one if there
		// is none, so "Breakfast(2)" becomes "Breakfast  (2)"; a bracket at index 0 is left alone.
		if (name.contains("（") || name.contains("(")) {
			int position2 = name.indexOf("(");
			if (position2 < 0) {
				position2 = name.indexOf("（");
			}
			if (position2 > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(name);
				sb.insert(position2, "  ");
				name = sb.toString();
			}

		}

		// The regex is greedy, so everything from the first opening bracket to the last closing
		// bracket of either width is painted gray.
		tv.setText(HotelUtils.colorRegexMatches(name, "[\\(（][\\s\\S]*[\\)）]",
				activity.getResources().getColor(R.color.ih_hotel_list_text_gray)));
		// Flags are only set to true here while some selection exists, and flags on unmatched tags
		// keep their old values; when the shared list is null or empty, every tag in the group is
		// cleared.
		if (selectedItems != null && selectedItems.size() > 0) {
			for (FilterItemResult item : selectedItems) {
				for (FilterItemResult data : filterItem.getFilterList()) {
					if (item.getTypeId() == data.getTypeId() && item.getFilterId() == data.getFilterId()) {
						data.isSelected = true;
					}
				}
			}
		} else {
			for (FilterItemResult data : filterItem.getFilterList()) {
				data.isSelected = false;
			}
		}

		// Multi-select mode is passed as true only when getMulti() equals 1.
		multipleTVSingleAndMult.setTextViews(filterItem.getFilterList(), filterItem.getMulti() == 1);
		multipleTVSingleAndMult.setOnMultipleTVItemClickListener(new MultipleTextViewSingleAndMultipleGroup.OnMultipleTVItemClickListener() {
			@Override
			public void onItemClick(View textView, int textIndex, boolean isSelectedItem, List<FilterItemResult> data,
						  TextView checkedHotelStarTv, FilterItemResult item) {
				if (clickDisabled) {
					return;
				}
				FilterItemResult result = data.get(textIndex);
				// 如果这次点击包含了上次点过的，就干掉上次点过的。
				if(result.isSelected) {
					// 恢复
					((TextView) textView).setTextColor(normalTextColor);
					textView.setBackgroundResource(normalBackgroundRes);
					result.isSelected = false;
					removeSelected(result);
					if (listener != null)listener.onSelectionChanged(selectedItems);
				} else {
					// 点击置灰的跳过
					if (result.isGrey()) {
						return;
					}
					// 选中
					((TextView) textView).setTextColor(selectedTextColor);
					textView.setBackgroundResource(selectedBackgroundRes);
					result.isSelected = true;
					textView.setTag(textIndex);
					// The tag is added without a duplicate check; removeSelected later drops every
					// entry with the same ids.
					selectedItems.add(result);
					multipleTVSingleAndMult.setCheckedViewAnditem(((TextView) textView), result);
					if (listener != null)listener.onSelectionChanged(selectedItems);
				}

				// The button state reflects the whole shared list, so selections in other groups
				// keep it enabled.
				if (selectedItems.size() > 0) {
					confirmButton.setEnabled(true);
					if (selectType == 1) {
						confirmButton.setTextColor(Color.parseColor("#333333"));
					} else {
						confirmButton.setTextColor(Color.parseColor("#777777"));
					}
				} else {
					confirmButton.setEnabled(false);
					confirmButton.setTextColor(Color.parseColor("#d3d3d3"));
				}
			}
		});
		RelativeLayout fastFilterLayout = (RelativeLayout) view.findViewById(R.id.tv_fastfilter_layout);
		// Only the first row gets the rounded top background; every other row gets a plain white
		// one.
		if(position == 0) {
			fastFilterLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px_top);
		} else {
			fastFilterLayout.setBackgroundResource(R.color.ih_white);
		}
		return view;
	}

	/**
	 * Both lists are replaced before notifyDataSetChanged, so the redraw restores flags from the
	 * new selection.
	 */
	public void updateData(List<FilterItemResult> selectedFilters, List<FilterItemResult> filterItems) {
		this.selectedItems = selectedFilters;
		this.filterItems = filterItems;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {

	}

	public void setClickDisabled(boolean clickDisabled) {
		this.clickDisabled = clickDisabled;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	/**
	 * Removes every entry whose filter id and type id both match, not only the first one. The
	 * iterator allows removal during the walk. A null or empty list is left untouched.
	 */
	private void removeSelected(FilterItemResult selectedRemove) {
		if (selectedItems == null || selectedItems.size() <= 0) {
			return;
		} else {
			Iterator<FilterItemResult> it = selectedItems.iterator();
			while (it.hasNext()) {
				FilterItemResult next = it.next();
				if (next.getFilterId() == selectedRemove.getFilterId()
						&& next.getTypeId() == selectedRemove.getTypeId()) {
					it.remove();
				}
			}
		}

	}

	public void setListener(ForRequestHotelInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * Called after each accepted tap with the live shared list itself, not a copy.
	 */
	public interface ForRequestHotelInfoListener {
		public void onSelectionChanged(List<FilterItemResult> selected);
	}
}
