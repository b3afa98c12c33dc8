/*
 * Backs a room-count picker grid where each cell is a PopupBottomSingleTextItemView. A cell shows
 * the formatted room number, adds a tip when the option needs a guarantee, and uses highlight
 * colours only when its index equals the inherited selectedPosition. setSelectedPosition only
 * stores the index and triggers no redraw, so the grid shows the new highlight once it is
 * refreshed.
 */
package com.velralio.hotel.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.RoomOption;

import java.util.List;

/**
 * 酒店填单房间数adapter
 */
public class HotelRoomCountGridAdapter extends BaseSelectionAdapter {
	private BaseVolleyActivity activity;
	private List<RoomOption> roomOptions;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param activity
	 */
	public HotelRoomCountGridAdapter(BaseVolleyActivity activity, List<RoomOption> roomOptions) {
		this.activity = activity;
		this.roomOptions = roomOptions;
	}

	/**
	 * setSelectedPosition:设置点击的位置
	 * 
	 * @param position
	 * 
	 */
	@Override
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		if (roomOptions != null) {
			return roomOptions.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		if (roomOptions == null) {
			return null;
		}
		// Indices past the end return null instead of throwing; with 3 options, getItem(3) yields
		// null.
		if (roomOptions != null && roomOptions.size() > i) {
			return roomOptions.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		PopupBottomSingleTextItemView container = null;
		if (view == null) {
			container = new PopupBottomSingleTextItemView(activity);
		} else {
			// A recycled view is reused as-is; the cast expects every view handed back to be a
			// PopupBottomSingleTextItemView.
			container = (PopupBottomSingleTextItemView) view;
		}
		container.setGravity(Gravity.CENTER);

		// An empty list skips binding, so the cell keeps whatever it showed before.
		if (roomOptions != null && roomOptions.size() >= 1) {
			bindView(container, i);
		}

		return container;
	}

	protected void bindView(PopupBottomSingleTextItemView view, int i) {
		RoomOption option = roomOptions.get(i);
		view.textView.setText(activity.getString(R.string.ih_hotel_fillin_roomcount, option.getRoomNumber()));
		if (option.isNeedVouch()) {
			//需要担保
			view.tipView.setText(activity.getString(R.string.ih_need_vouch));
			view.tipView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a cell without a tip reserves no space for it.
			view.tipView.setVisibility(View.GONE);
		}
		// At most one cell matches selectedPosition. Every other cell is reset to the gray
		// background and colours, so a recycled cell never keeps an old highlight.
		if (selectedPosition == i) {
			view.container.setBackgroundResource(R.drawable.ih_button_normal_stroke_bg);
			view.textView.setTextColor(activity.getResources().getColor(R.color.ih_main_color));
			view.tipView.setTextColor(activity.getResources().getColor(R.color.ih_main_color));
		} else {
			view.container.setBackgroundResource(R.drawable.ih_hotel_fillin_popup_bottom_graybg);
			view.textView.setTextColor(activity.getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));
			view.tipView.setTextColor(activity.getResources().getColor(R.color.ih_hotel_list_text_gray));
		}
	}

}
