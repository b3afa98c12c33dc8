package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.ProductTagInfo;

import java.util.List;

public class HotelFillinRoomTagAdapter extends BaseAdapter {

    public interface OnItemClickShowHaonBaoListener {
        void onItemClickShowHaonBao(String url);
    }

    private final List<ProductTagInfo> tags;
    private final Context context;
    private OnItemClickShowHaonBaoListener listener;

    public HotelFillinRoomTagAdapter(List<ProductTagInfo> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    public void setOnItemClickShowHaonBaoListener(OnItemClickShowHaonBaoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final ProductTagInfo tag = tags.get(position);
        view.setText(TextUtils.isEmpty(tag.getName()) ? tag.getDescription() : tag.getName());
        return view;
    }
}
