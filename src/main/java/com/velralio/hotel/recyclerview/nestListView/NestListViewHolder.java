package com.velralio.hotel.recyclerview.nestListView;

import android.view.View;

/** One row of a NestListView. */
public class NestListViewHolder {

    private final View convertView;

    public NestListViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) convertView.findViewById(id);
    }

    public View getConvertView() {
        return convertView;
    }
}
