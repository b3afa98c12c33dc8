/*
 * List adapter base whose subclasses fill the protected list; lookups are checked against
 * getCount, so a null list behaves as empty.
 */
package com.qualerel.widget.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonBaseAdapter<D> extends BaseAdapter {

    protected List<D> items;

    public CommonBaseAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public D getItem(int position) {
        if ((position >= 0) && (position < getCount())) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // A valid position is its own id; anything else, such as -1 or the list size, gives -1.
        if ((position >= 0) && (position < getCount())) {
            return position;
        }
        return -1;
    }
}
