/*
 * Supplies rows for a list whose items are integer codes. Every row comes from the share list item
 * layout, and getView picks the row's text and icon from its code.
 */
package com.dp.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.hotel.ui.R;

import java.util.List;

public class CustomChannelAdapter extends BaseAdapter {
	private List<Integer> list;
	private Context context;

	public CustomChannelAdapter(List<Integer> l, Context context) {
		this.list = l;
		this.context = context;
	}

	/**
	 * 获取适配器中数据集的数据个数
	 */
	public int getCount() {
		return list.size();
	}

	/**
	 * 获取数据集中与指定索引对应的数据项
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取指定行对应的ID
	 */
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is refilled rather than inflated again, but its two views are looked up
		// again on every call.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent means the layout parameters declared on the row root in
			// XML are not applied.
			convertView = inflater.inflate(R.layout.share_list_item, null);
		}
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.share_list_item_icon);
		TextView txtContent = (TextView) convertView
				.findViewById(R.id.share_list_item_textview);
		// The Integer item is unboxed to choose a case. Only codes 1 to 8 set the row; any other
		// code leaves the text and icon as inflated, or as a recycled row last had them.
		switch ((Integer) getItem(position)) {
		case 1:
			txtContent.setText("\u56fd\u5185\u9152\u5e97");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_hotel));
			break;
		case 2:
			txtContent.setText("\u673a\u7968");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_fly));
			break;
		case 3:
			txtContent.setText("\u56e2\u8d2d");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_tuan));
			break;
		case 4:
			txtContent.setText("\u56fd\u9645\u9152\u5e97");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_internl));
			break;
		case 5:
			txtContent.setText("\u56fd\u5185\u6295\u8bc9");
			// Code 5 reuses the drawable of code 3, and code 6 below reuses that of code 4.
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_tuan));
			break;
		case 6:
			txtContent.setText("\u56fd\u9645\u6295\u8bc9");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_internl));
			break;
		case 7:
			txtContent.setText("\u62e8\u6253\u5ba2\u670d");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.custom_edit_phone_by_call));
			break;
		case 8:
			txtContent.setText("\u5728\u7ebf\u4fee\u6539");
			icon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.edit_edit_phone_in_app));
			break;
		}
		return convertView;
	}
}
