package com.velralio.ft.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items with the view-holder pattern: a subclass creates a holder for
 * a position and binds an item into it; the holder is kept as the row view's tag.
 */
public abstract class ElongBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> items = new ArrayList<>();

    public static class ViewHolder {
        public View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }
    }

    public ElongBaseAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup viewGroup);

    protected abstract void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder(position, LayoutInflater.from(mContext), parent);
            convertView = holder.convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(position, holder, convertView, parent);
        return convertView;
    }
}
