/*
 * Lists rate entries grouped under letter headers and lets a letter side index jump to a group.
 * Each row shows the short name and full name, an optional icon, and a header that appears only
 * where the group changes. getPositionForSection finds the first row of a group for the index.
 * Rows are used in their given order, so each group's rows must be contiguous for its header to
 * appear once.
 */
package com.velralio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.entity.RateDataInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;
import com.velralio.utils.StringUtils;

public class CountriesListAdapter extends BaseAdapter
		implements LetterSelectedListener {
	private Context context;
	private Group<RateDataInfo> dataInfos;

	public CountriesListAdapter(Context context, Group<RateDataInfo> info) {
		this.context = context;
		this.dataInfos = info;

	}

	@Override
	public int getCount() {
		// A null list passed to the constructor or setter makes this throw.
		return dataInfos.size();
	}

	public Group<RateDataInfo> getDataInfos() {
		return dataInfos;
	}

	@Override
	public Object getItem(int position) {
		return dataInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the first index whose group equals the letter exactly, or -1 when no row matches.
	 * Rows with a null group are skipped.
	 */
	@Override
	public int getPositionForSection(String letter) {
		for (int i = 0; i < dataInfos.size(); i++) {
			String group = dataInfos.get(i).getGroup();
			if (group != null) {
				if (group.equals(letter)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tools_list_together, null);
			viewHolder.tv_title_name_tools = (TextView) convertView.findViewById(R.id.tv_title_name_tools);
			viewHolder.tv_name_tools = (TextView) convertView.findViewById(R.id.tv_name_tools);
			viewHolder.iv_icon_mtools_item = (ImageView) convertView.findViewById(R.id.iv_icon_mtools_item);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row text is the short name, a space, then the full name, e.g. 'AB' and 'Name' give
		// 'AB Name'.
		RateDataInfo rateDataInfo = dataInfos.get(position);
		viewHolder.tv_name_tools.setText(
				rateDataInfo.getSimplyName() + " " + rateDataInfo.getName());
		// A drawId of 0 means no icon. The recycled view's background is cleared.
		if (rateDataInfo.getDrawId() != 0) {
			viewHolder.iv_icon_mtools_item
					.setBackgroundResource(rateDataInfo.getDrawId());
		}
		else {
			viewHolder.iv_icon_mtools_item.setBackgroundResource(0);
		}

		// The first row always shows its header. Later rows hide the header when their group
		// equals the previous row's. A row with an empty group shows no header; a non-empty
		// group after an empty one shows its header.
		if (position == 0) {
			viewHolder.tv_title_name_tools.setVisibility(View.VISIBLE);
			viewHolder.tv_title_name_tools.setText(rateDataInfo.getGroup());
		}
		else {
			// Compares with the previous row's group. For groups A, A, B the headers show on rows
			// 0 and 2 only.
			String lastString = ((RateDataInfo) getItem(position - 1))
					.getGroup();
			if (StringUtils.isNotEmpty(lastString)
					&& StringUtils.isNotEmpty(rateDataInfo.getGroup())) {
				if (rateDataInfo.getGroup().equals(lastString)) {
					viewHolder.tv_title_name_tools.setVisibility(View.GONE);
				}
				else {
					viewHolder.tv_title_name_tools.setVisibility(View.VISIBLE);
					viewHolder.tv_title_name_tools
							.setText(rateDataInfo.getGroup());
				}
			}
			else if (StringUtils.isNotEmpty(rateDataInfo.getGroup())) {
				viewHolder.tv_title_name_tools.setVisibility(View.VISIBLE);
				viewHolder.tv_title_name_tools.setText(rateDataInfo.getGroup());
			}
			else {
				viewHolder.tv_title_name_tools.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Neither setter calls notifyDataSetChanged, so a new context or list shows only after a
	 * refresh is triggered.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setDataInfos(Group<RateDataInfo> dataInfos) {
		this.dataInfos = dataInfos;
	}

	/**
	 * Holds the row's header, name and icon views so that recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		public TextView tv_title_name_tools;
		public TextView tv_name_tools;
		public ImageView iv_icon_mtools_item;

	}
}
