package com.velralio.android.zbug.engine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.zbug.engine.PairInfo;

import java.util.List;

/**
 * Shows the values of a getInfo list; each item is its PairInfo.
 */
public class SpinnerAdapter extends BaseAdapter {

	protected List<PairInfo> pairInfos;

	protected Context context;

	public SpinnerAdapter(List<PairInfo> pairInfos, Context context) {
		this.pairInfos = pairInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pairInfos == null ? 0 : pairInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return pairInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
		textView.setText(pairInfos.get(position).getValue());
		return textView;
	}
}
