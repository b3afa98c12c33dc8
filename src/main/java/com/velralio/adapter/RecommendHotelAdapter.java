package com.velralio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.entity.hotel.RecommendHotelInfo;

import java.util.List;

/**
 * Rows of the weekly recommended hotels (RecommendHotelActivity): one hotel name per row; the
 * activity keeps the list and adds later pages to it.
 */
public class RecommendHotelAdapter extends BaseAdapter {

    private final Context context;
    private final List<RecommendHotelInfo> hotels;

    public RecommendHotelAdapter(Context context, List<RecommendHotelInfo> hotels) {
        this.context = context;
        this.hotels = hotels;
    }

    @Override
    public int getCount() {
        return hotels == null ? 0 : hotels.size();
    }

    @Override
    public RecommendHotelInfo getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getHotelName());
        return convertView;
    }
}
