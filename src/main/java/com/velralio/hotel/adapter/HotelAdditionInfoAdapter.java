package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.RoomAdditionInfo;

import java.util.List;

public class HotelAdditionInfoAdapter extends BaseAdapter {
    private final Context context;
    private final List<RoomAdditionInfo> infos;
    private final boolean showDetail;
    private String textColor;
    private int showType;

    public HotelAdditionInfoAdapter(Context context, List<RoomAdditionInfo> infos) {
        this(context, infos, false);
    }

    public HotelAdditionInfoAdapter(Context context, List<RoomAdditionInfo> infos, boolean showDetail) {
        this.context = context;
        this.infos = infos;
        this.showDetail = showDetail;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        RoomAdditionInfo info = infos.get(position);
        String text = showType == 1 || info.Key == null ? info.getContent() : info.Key + " " + info.getContent();
        view.setText(showDetail && info.getDetailContent() != null ? info.getDetailContent() : text);
        if (textColor != null) {
            view.setTextColor(Color.parseColor(textColor));
        }
        return view;
    }
}
