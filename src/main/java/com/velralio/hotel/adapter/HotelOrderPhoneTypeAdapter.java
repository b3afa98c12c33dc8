/*
 * Lists plain strings as checklist rows. getCount treats a null list as empty, and getView
 * inflates a fresh row on every call instead of reusing convertView.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单 手机单checklist adapter
 * 
 */
public class HotelOrderPhoneTypeAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = new ArrayList<String>();

    public HotelOrderPhoneTypeAdapter(Context context, List<String> tyList) {
        this.context = context;
        this.items = tyList;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position; callers must read the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view and holder are created on every call, so the tag set below is never read back
        // here.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(
                R.layout.ih_list_checked_item, null);
        holder.textView = (TextView) convertView
                .findViewById(R.id.checklist_item_text);
        convertView.setTag(holder);
        String str = items.get(position);
        // An empty entry leaves the layout's default text in place.
        if (HotelUtils.isNotEmpty(str)) {
            holder.textView.setText(str);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView textView;

    }
}
