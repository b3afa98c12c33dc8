package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;

import java.util.List;

public class HotelPromotionTypeActionViewAdapter extends BaseSelectionAdapter {
    private final Context context;
    private final List<Integer> types;

    public HotelPromotionTypeActionViewAdapter(Context context, List<Integer> types, int selectedIndex) {
        this.context = context;
        this.types = types;
        this.selectedPosition = selectedIndex;
    }

    @Override
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupBottomSingleTextItemView view = convertView == null ? new PopupBottomSingleTextItemView(context)
                : (PopupBottomSingleTextItemView) convertView;
        view.setGravity(Gravity.CENTER);
        view.textView.setText(String.valueOf(types.get(position)));
        view.tipView.setVisibility(View.GONE);
        boolean selected = position == selectedPosition;
        view.container.setBackgroundResource(selected ? R.drawable.ih_button_normal_stroke_bg : R.drawable.ih_hotel_fillin_popup_bottom_graybg);
        return view;
    }
}
