package com.velralio.hotel.recyclerview.nestListView;

import java.util.ArrayList;
import java.util.List;

/** The rows of a NestListView: one layout, one row per item, bound by convert. */
public abstract class NestListViewAdapter<T> {

    private final int layoutId;
    private final List<T> items;

    public NestListViewAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract void convert(int position, T item, NestListViewHolder holder);
}
