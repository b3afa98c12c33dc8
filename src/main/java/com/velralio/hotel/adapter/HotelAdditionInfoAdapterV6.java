package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.RoomAdditionInfoV6;

import java.util.List;

public class HotelAdditionInfoAdapterV6 extends BaseAdapter {

    private final Activity activity;
    private final List<RoomAdditionInfoV6> additionList;
    private final boolean showDetail;
    private int textColor = Color.BLACK;

    public HotelAdditionInfoAdapterV6(Activity activity, List<RoomAdditionInfoV6> additionList, boolean showDetail) {
        this.activity = activity;
        this.additionList = additionList;
        this.showDetail = showDetail;
    }

    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
    }

    @Override
    public int getCount() {
        return additionList == null ? 0 : additionList.size();
    }

    @Override
    public Object getItem(int position) {
        return additionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        RoomAdditionInfoV6 info = additionList.get(position);
        String text = info.getContent();
        if (showDetail && info.getDetailContent() != null) {
            text = text + " " + info.getDetailContent();
        }
        view.setText(text);
        view.setTextColor(textColor);
        return view;
    }
}
