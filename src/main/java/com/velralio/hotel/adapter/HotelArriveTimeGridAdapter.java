package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.Room;

import java.util.List;

public class HotelArriveTimeGridAdapter extends BaseSelectionAdapter {
	protected Activity activity;
	protected List<HoldingTimeItem> holdingTimes;

	public HotelArriveTimeGridAdapter(Activity activity, Room room) {
		this(activity, room.HoldingTimeOptions);
	}

	protected HotelArriveTimeGridAdapter(Activity activity, List<HoldingTimeItem> holdingTimes) {
		this.activity = activity;
		this.holdingTimes = holdingTimes;
	}

	@Override
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return holdingTimes == null ? 0 : holdingTimes.size();
	}

	@Override
	public Object getItem(int i) {
		return holdingTimes != null && i < holdingTimes.size() ? holdingTimes.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		PopupBottomSingleTextItemView container = view == null ? new PopupBottomSingleTextItemView(activity)
				: (PopupBottomSingleTextItemView) view;
		container.setGravity(Gravity.CENTER);
		HoldingTimeItem item = holdingTimes.get(i);
		container.textView.setText(item.ShowTime);
		container.tipView.setText(activity.getString(R.string.ih_need_vouch));
		container.tipView.setVisibility(item.NeedVouch ? View.VISIBLE : View.GONE);
		boolean selected = selectedPosition == i;
		container.container.setBackgroundResource(selected ? R.drawable.ih_button_normal_stroke_bg : R.drawable.ih_hotel_fillin_popup_bottom_graybg);
		container.textView.setTextColor(activity.getResources().getColor(selected ? R.color.ih_main_color : R.color.ih_hotel_order_fillin_popup_hongbao_black));
		return container;
	}
}
