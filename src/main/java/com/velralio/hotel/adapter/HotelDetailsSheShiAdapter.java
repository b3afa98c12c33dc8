/*
 * BaseAdapter for the hotel facilities grid, where each item is a map with a "text" entry and an
 * "icon" drawable resource id. It shows at most the first ten entries and builds a new cell view
 * for every position it is asked for.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.List;
import java.util.Map;

/**
 * Title: HotelDetailsSheShiAdapter.java
 * <p>
 * Description: 设施适配器
 */


public class HotelDetailsSheShiAdapter extends BaseAdapter implements
        ListAdapter {
    private Context context;

    private List<Map<String, Object>> items;

    public HotelDetailsSheShiAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Caps the count at ten: 14 items give 10, 3 give 3, and null or empty gives 0.
        return items != null && items.size() > 0
                ? (items.size() > 10 ? 10 : items.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call instead of reusing convertView.
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_faclities_grid_item, null);
        Map<String, Object> map = items.get(position);
        // The "text" value is joined with an empty string, so a missing value shows as "null";
        // "icon" must hold an Integer for the unboxing cast to succeed.
        if (map != null) {
            ((TextView) convertView.findViewById(R.id.fac_grid_text)).setText(map.get("text") + "");
            ((ImageView) convertView.findViewById(R.id.fac_grid_icon)).setImageResource((int) map.get("icon"));
        }
        return convertView;
    }

}
