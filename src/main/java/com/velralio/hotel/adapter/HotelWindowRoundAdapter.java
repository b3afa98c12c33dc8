package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class HotelWindowRoundAdapter extends BaseAdapter {
    private final Context context;
    private final String[] lines;
    private final boolean showDot;

    public HotelWindowRoundAdapter(Context context, String[] lines, boolean showDot) {
        this.context = context;
        this.lines = lines;
        this.showDot = showDot;
    }

    @Override
    public int getCount() {
        return lines == null ? 0 : lines.length;
    }

    @Override
    public Object getItem(int position) {
        return lines[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(showDot ? "\u2022 " + lines[position] : lines[position]);
        return view;
    }
}
