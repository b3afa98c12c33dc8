package com.velralio.hotel.adapter;

import android.app.Activity;

import com.velralio.hotel.entity.HoldingTimeItem;

import java.util.List;

public class HotelArriveTimeNewGridAdapter extends HotelArriveTimeGridAdapter {

	public HotelArriveTimeNewGridAdapter(Activity activity, List<HoldingTimeItem> holdingTimes) {
		super(activity, holdingTimes);
	}
}
