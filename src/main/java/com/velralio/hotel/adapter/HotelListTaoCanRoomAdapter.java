package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.HotSellIncidental;

import java.util.List;

public class HotelListTaoCanRoomAdapter extends BaseAdapter {

    public interface TaoCanItemListener {
        void onItemClick(int position, View view, HotSellIncidental incidental);
    }

    private final Context context;
    private final List<HotSellIncidental> incidentals;
    private final int hotelPosition;
    private TaoCanItemListener taoCanItemListener;

    public HotelListTaoCanRoomAdapter(Context context, List<HotSellIncidental> incidentals, int hotelPosition) {
        this.context = context;
        this.incidentals = incidentals;
        this.hotelPosition = hotelPosition;
    }

    public void setTaoCanItemListener(TaoCanItemListener taoCanItemListener) {
        this.taoCanItemListener = taoCanItemListener;
    }

    @Override
    public int getCount() {
        return incidentals.size();
    }

    @Override
    public HotSellIncidental getItem(int position) {
        return incidentals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final HotSellIncidental incidental = getItem(position);
        view.setText(incidental.name + "  ¥" + Math.round(incidental.price));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taoCanItemListener != null) {
                    taoCanItemListener.onItemClick(hotelPosition, v, incidental);
                }
            }
        });
        return view;
    }
}
