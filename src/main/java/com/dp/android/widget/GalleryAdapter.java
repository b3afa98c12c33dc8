package com.dp.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 循环显示数据的适配器，支持无限轮播
 *
 */
public class GalleryAdapter extends SimpleAdapter {
	private List<HashMap<String, Object>> items;

	protected GalleryAdapter(Context context, List<HashMap<String, Object>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null instead of wrapping.
		if (this.items != null && this.items.size() >= 1)
			return this.items.get(position % this.items.size());

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position % this.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position % this.items.size(), convertView, parent);
	}

	@Override
	public int getCount() {
		// Positions run to Integer.MAX_VALUE and wrap onto the items by modulo: with 5 items,
		// position 12 shows item 2. An empty list has no positions.
		return this.items.isEmpty() ? 0 : Integer.MAX_VALUE; // we are doing infinte scrolling
	}
}
