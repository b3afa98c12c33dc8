/*
 * Base list adapter that leaves row binding to subclasses. getView gets a ViewHolder for layoutId,
 * either inflating a new row or reusing the recycled one, and passes it with the item to convert.
 * It then returns the holder's view. A null or empty item list gives a count of zero and null
 * items.
 */
package com.velralio.hotel.tchotel.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.hotel.utils.CollectionUtils;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    private int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isCollectionEmpty(items) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return CollectionUtils.isCollectionEmpty(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);

}
