/*
 * Row holder for list adapters. get inflates a new row when there is no recycled view. Otherwise
 * it recovers the holder stored in the recycled view's tag and updates its position.
 */
package com.velralio.hotel.tchotel.homepage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private int position;

    public ViewHolder(Context context, View itemView, ViewGroup parent,
                      int layoutId) {
        super(itemView);
        this.itemView = itemView;
        new SparseArray<>();
        // Storing the holder as the tag is what lets get cast convertView's tag back, so every
        // recycled view passed to get must come from this class.
        this.itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                   ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId,
                    parent, false);
            return new ViewHolder(context, itemView, parent,
                    position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

    }

    public View getConvertView() {
        return itemView;
    }
}
