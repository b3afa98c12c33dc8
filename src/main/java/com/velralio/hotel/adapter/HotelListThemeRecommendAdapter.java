package com.velralio.hotel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelListResponse;

import java.util.List;

public class HotelListThemeRecommendAdapter extends BaseAdapter {

    private final List<HotelListResponse.ThemeHotel> themes;

    public HotelListThemeRecommendAdapter(List<HotelListResponse.ThemeHotel> themes) {
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public HotelListResponse.ThemeHotel getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(getItem(position).title);
        return view;
    }
}
