package com.melrafen.pay.ui.customview.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Items of a wheel from an array: each one a layout with its text in the given text view. */
public class WheelArrayAdapter<T> {
    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    private int emptyItemResource;

    public WheelArrayAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setEmptyItemResource(int emptyItemResource) {
        this.emptyItemResource = emptyItemResource;
    }

    public int getItemsCount() {
        return items.length;
    }

    /** The row for index; outside the items an empty row keeps the wheel's height. */
    public View getItem(int index, ViewGroup parent) {
        boolean empty = index < 0 || index >= items.length;
        View view = LayoutInflater.from(context).inflate(empty ? emptyItemResource : itemResource, parent, false);
        TextView text = (TextView) view.findViewById(itemTextResource);
        text.setText(empty ? "" : String.valueOf(items[index]));
        return view;
    }
}
