/*
 * List adapter base over a public, replaceable ArrayList; setItems swaps in a new list and
 * notifies attached views so they redraw.
 */
package com.qualerel.widget.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CommonAdapter<DataType> extends BaseAdapter {

    public ArrayList<DataType> items = new ArrayList<>();

    public void setItems(ArrayList<DataType> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DataType getItem(int position) {
        // Lookups on a null list or an out-of-range position return null instead of throwing, e.g.
        // position 3 on a three-item list.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
