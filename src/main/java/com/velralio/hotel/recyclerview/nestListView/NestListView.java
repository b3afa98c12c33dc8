package com.velralio.hotel.recyclerview.nestListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical list that lays out all its rows (for lists inside a scrolling list). */
public class NestListView extends LinearLayout {

    public NestListView(Context context) {
        this(context, null);
    }

    public NestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setAdater(NestListViewAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            View row = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.convert(i, adapter.getItems().get(i), new NestListViewHolder(row));
            addView(row);
        }
    }
}
