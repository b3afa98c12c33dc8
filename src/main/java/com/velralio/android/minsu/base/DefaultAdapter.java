/*
 * RecyclerView adapter base that keeps one item list, reports its size and hands each bound
 * position's item to the subclass's bindItem.
 */
package com.velralio.android.minsu.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DefaultAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    private List<T> items;

    public void setItems(List<T> items) {
        // The first list, or the same list again, is kept by reference; later lists are copied
        // into it, so the caller's first list is cleared and refilled.
        if (this.items == null || this.items == items) {
            this.items = items;
            notifyDataSetChanged();
        } else {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (items != null) {
            // This clears the list the caller first passed in, not a copy.
            items.clear();
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (items != null) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        if (items != null && items.size() > position) {
            bindItem(holder, items.get(position));
        }
    }

    protected abstract void bindItem(V holder, T t);
}
