/*
 * Feeds HotelMockAPIModel rows from a list owned by the caller into a ListView, inflating a cell
 * per row or reusing a recycled one. Each row shows the API's name and path, plus an indicator
 * when the API has scenes.
 */
package com.velralio.hotel.mockutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.ArrayList;

public class HotelMockListViewAdapter extends BaseAdapter {

	private ArrayList<HotelMockAPIModel> models;

	private Activity activity;

	public HotelMockListViewAdapter(Activity aActivity, ArrayList<HotelMockAPIModel> models) {
		activity = aActivity;
		this.models = models;

	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public long getItemId(int position) {
		// The model id is a string parsed as a long: "42" gives 42, and a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(models.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotelMockAPIModel model = models.get(position);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.ih_hotel_mock_listview_cell, parent,
					false);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.hotel_mock_listview_cell_title);
		TextView detailView = (TextView) convertView.findViewById(R.id.hotel_mock_listview_cell_detail);
		TextView indicateView = (TextView) convertView.findViewById(R.id.hotel_mock_listview_cell_indicate);
		titleView.setText(model.getName());
		detailView.setText(model.getPath());
		// Both branches set visibility because a recycled cell keeps the state of the row it
		// showed before.
		if (model.getSceneList().size() > 0) {
			indicateView.setVisibility(View.VISIBLE);
		} else {
			indicateView.setVisibility(View.GONE);
		}

		return convertView;

	}

	@Override
	public HotelMockAPIModel getItem(int position) {

		return models.get(position);
	}

}
