package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelListItem;

import java.util.List;

public class HotelListHourTimeRoomAdapter extends BaseAdapter {

    private final Context context;
    private final List<HotelListItem.RpInfo> rooms;

    public HotelListHourTimeRoomAdapter(Context context, List<HotelListItem.RpInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public HotelListItem.RpInfo getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HotelListItem.RpInfo room = getItem(position);
        view.setText(room.name + "  ¥" + Math.round(room.price));
        return view;
    }
}
