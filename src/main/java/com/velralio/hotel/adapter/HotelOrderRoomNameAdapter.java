package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The guests of each room, one row per room of the check-in module's guest text. */
public class HotelOrderRoomNameAdapter extends BaseAdapter {
    private final Context context;
    private final String[] rooms;

    public HotelOrderRoomNameAdapter(Context context, String roomGuests) {
        this.context = context;
        this.rooms = roomGuests == null || roomGuests.trim().isEmpty() ? new String[0] : roomGuests.split("[;\\n]");
    }

    @Override
    public int getCount() {
        return rooms.length;
    }

    @Override
    public Object getItem(int position) {
        return rooms[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(rooms[position].trim());
        return view;
    }
}
