/*
 * Abstract list adapter base that takes its count and items from a held list, treating a null list
 * as empty, and uses each position itself as the item id.
 */
package com.qualerel.widget.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends BaseAdapter {

    private List<T> items;
    protected LayoutInflater inflater;

    public BaseArrayAdapter() {

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
