/*
 * Renders the payment breakdown of a cost popup. Each PaymentDetail becomes a row with a title,
 * plus an amount and a description when present. When the detail has sub-items, the row also holds
 * a nested SpecialListView fed by a HotelOrderCostDetailsItemAdapter. A divider separates the rows
 * but is left off the last one.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PaymentDetail;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderCostDetailsAdapter extends BaseAdapter {

    private List<PaymentDetail> details;
    private Context context;

    public HotelOrderCostDetailsAdapter(Context context, List<PaymentDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are requested.
        return details == null ? 0 : details.size();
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
        // Every position gets a newly inflated row, so each optional view below has its visibility
        // set in both branches.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop_item, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.hotel_order_cost_pop_details_item_module_title);
        holder.amountView = (TextView) convertView.findViewById(R.id.hotel_order_cost_pop_details_item_module_amount);
        holder.descView = (TextView) convertView.findViewById(R.id.hotel_order_cost_pop_details_item_module_desc);
        holder.detailList = (SpecialListView) convertView.findViewById(R.id.hotel_order_cost_pop_details_item_module_details);
        holder.dividerView = convertView.findViewById(R.id.hotel_order_cost_pop_details_item_divider);
        convertView.setTag(holder);
        PaymentDetail detail = details.get(position);
        holder.titleView.setText(detail.getText());
        // An empty amount or description hides its view instead of showing a blank line, as judged
        // by HotelUtils.isNotEmpty.
        if (HotelUtils.isNotEmpty(detail.getSymbolAmount())) {
            holder.amountView.setText(detail.getSymbolAmount());
            holder.amountView.setVisibility(View.VISIBLE);
        } else {
            holder.amountView.setVisibility(View.GONE);
        }
        if (HotelUtils.isNotEmpty(detail.getDesc())) {
            holder.descView.setText(detail.getDesc());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // A null or empty item list hides the nested list; otherwise a new item adapter is built
        // from the detail's items each time the row is bound.
        if (detail.getItems() == null || detail.getItems().isEmpty()) {
            holder.detailList.setVisibility(View.GONE);
        } else {
            HotelOrderCostDetailsItemAdapter costDetailsItemAdapter = new HotelOrderCostDetailsItemAdapter(context, detail.getItems());
            holder.detailList.setAdapter(costDetailsItemAdapter);
            holder.detailList.setVisibility(View.VISIBLE);
        }
        // Example: with three details, positions 0 and 1 show the divider and position 2 hides it,
        // so there is no line under the last row.
        if (position == details.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView titleView;
        private TextView amountView;
        private TextView descView;
        private SpecialListView detailList;
        private View dividerView;
    }
}
