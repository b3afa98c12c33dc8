/*
 * Renders the sub-items of one payment detail as text pairs, with the item's text on the left and
 * its symbol amount on the right. HotelOrderCostDetailsAdapter uses it for the nested list inside
 * each of its rows.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PaymentDetailItem;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderCostDetailsItemAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentDetailItem> items;

    public HotelOrderCostDetailsItemAdapter(Context context, List<PaymentDetailItem> items) {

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
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop_item_detail, null);
        holder.leftView = (TextView) convertView.findViewById(R.id.ih_hotel_order_cost_details_item_detail_left);
        holder.rightView = (TextView) convertView.findViewById(R.id.ih_hotel_order_cost_details_item_detail_right);
        convertView.setTag(holder);
        PaymentDetailItem item = items.get(position);
        // The item's text decides the whole row: with no text, both views are hidden, so an amount
        // is never shown without its label.
        if (HotelUtils.isNotEmpty(item.getText())) {
            holder.leftView.setText(item.getText());
            if (HotelUtils.isNotEmpty(item.getSymbolAmount())) {
                holder.rightView.setText(item.getSymbolAmount());
            } else {
                // Text with no amount keeps the row and leaves the right side blank.
                holder.rightView.setText("");
            }
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView leftView;
        private TextView rightView;
    }
}
