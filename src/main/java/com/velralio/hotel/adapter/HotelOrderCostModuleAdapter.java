/*
 * Base adapter for cost-module lists. It inflates a row with title, description and label views
 * for each item and hands the item and those views to the subclass's bindView.
 * HotelOrderCostModuleNormalAdapter is one such subclass.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.util.List;

public abstract class HotelOrderCostModuleAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    public HotelOrderCostModuleAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_detail_module_list_item, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.hotel_order_cost_detail_module_item_title);
        holder.descView = (TextView) convertView.findViewById(R.id.hotel_order_cost_detail_module_item_desc);
        holder.labelView = (TextView) convertView.findViewById(R.id.hotel_order_cost_detail_module_item_label);
        convertView.setTag(holder);
        // All text and visibility for the row is left to bindView; the base class sets none
        // itself.
        bindView(items.get(position), holder.titleView, holder.descView, holder.labelView);
        return convertView;
    }

    /**
     * Package-private, so implementations must sit in this package; it gets the item at the row's
     * position and the three row views, each null if the layout lacks that id.
     */
    abstract void bindView(T item, TextView titleView, TextView descView, TextView labelView);

    public class ViewHolder {
        private TextView titleView;
        private TextView descView;
        private TextView labelView;
    }
}
