package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.OrderEnjoyInfo;

import java.util.List;

/** The benefits an order enjoys: top line, state, and the bottom note with its tip. */
public class HotelOrderEnjoyAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderEnjoyInfo> infos;

    public HotelOrderEnjoyAdapter(Context context, List<OrderEnjoyInfo> infos) {
        this.context = context;
        this.infos = infos;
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
        OrderEnjoyInfo info = infos.get(position);
        StringBuilder text = new StringBuilder(info.desTop == null ? "" : info.desTop);
        if (!TextUtils.isEmpty(info.state)) {
            text.append("  ").append(info.state);
        }
        if (!TextUtils.isEmpty(info.desBottom)) {
            text.append('\n').append(info.desBottom);
        }
        if (!TextUtils.isEmpty(info.desBottomTip)) {
            text.append("  ").append(info.desBottomTip);
        }
        view.setText(text);
        return view;
    }
}
