/*
 * Shows one page of function entries in a grid, as a window of pageSize items starting at page *
 * pageSize in the full list. Grid positions are offset into that list by getItem and getItemId. A
 * null list becomes empty.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.android.home.ui.viewholder.FuncEntryGridViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FunctionEntryGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<SubNavInfo> items;
    private int page;
    private int pageSize;

    public FunctionEntryGridViewAdapter(Context context, List<SubNavInfo> items, int page, int pageSize) {
        this.context = context;
        this.items = null == items ? new ArrayList<>() : items;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // With 10 items and pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2. When the size
        // is exactly (page + 1) * pageSize, the else branch also yields pageSize.
        if ((items.size() > (page + 1) * pageSize)) {
            return pageSize;
        } else {
            return items.size() - (page * pageSize);
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i + (page * pageSize));
    }

    @Override
    public long getItemId(int i) {
        return i + (page * pageSize);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the passed view is never reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.hp_item_function_entry_item, viewGroup, false);
        FuncEntryGridViewHolder holder = new FuncEntryGridViewHolder(itemView);
        holder.bindData((SubNavInfo) getItem(i));
        return holder.itemView;
    }
}
