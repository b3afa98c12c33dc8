package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HongbaoInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of the red packets a finished comment earned (comment success page's red box list): amount and name. */
public class RedBoxActivityAdapter extends BaseAdapter {

    private final List<HongbaoInfo> data = new ArrayList<HongbaoInfo>();

    public void setData(List<HongbaoInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HongbaoInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_hotel_hongbao_popu_item, parent, false);
        }
        HongbaoInfo info = data.get(position);
        ((TextView) view.findViewById(R.id.hotel_hongbao_popu_pric)).setText(info.getAmount());
        ((TextView) view.findViewById(R.id.hotel_hongbao_popu_name)).setText(info.getName());
        return view;
    }
}
