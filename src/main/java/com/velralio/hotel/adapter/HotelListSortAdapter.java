package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.hotel.entity.HotelFilterCheckedItem;
import com.velralio.hotel.entity.HotelFilterSortingItem;

import java.util.List;

/**
 * The hotel list's sort choices (HotelListSortFragment): one checkable row per sorting item, the
 * selected one checked when the list is selectable.
 */
public class HotelListSortAdapter extends BaseAdapter {

    private final Context context;
    private final List<HotelFilterSortingItem> items;
    private final boolean selectable;
    private int selectedPosition = -1;

    public HotelListSortAdapter(Context context, List<HotelFilterSortingItem> items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    /** The row of the first checked item that is a sort item (same type and id); -1 when none. */
    public int findCheckedPosition(List<HotelFilterCheckedItem> checkedItems) {
        if (checkedItems == null) {
            return -1;
        }
        for (HotelFilterCheckedItem checked : checkedItems) {
            for (int i = 0; checked != null && i < items.size(); i++) {
                HotelFilterSortingItem item = items.get(i);
                if (item.getTypeId() == checked.getTypeId() && item.getFilterId() == checked.getFilterId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HotelFilterSortingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items.get(position).getSortingName());
        row.setChecked(selectable && position == selectedPosition);
        return row;
    }
}
