package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PaymentTextLine;
import com.velralio.hotel.entity.PaymentTopTextLineItem;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderCostSummaryAdapter extends BaseAdapter {

    private List<PaymentTextLine> lines;
    private Context context;

    public HotelOrderCostSummaryAdapter(Context context, List<PaymentTextLine> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines == null ? 0 : lines.size();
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
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop_summary_item, null);
        holder.textView = (TextView) convertView.findViewById(R.id.hotel_order_cost_pop_details_summary_item_text);
        holder.dividerView = convertView.findViewById(R.id.hotel_order_cost_pop_details_summary_item_divider);
        convertView.setTag(holder);
        PaymentTextLine line = lines.get(position);
        // First pass at visibility; bindLine can still hide the text afterwards.
        if (line.getItems() == null || line.getItems().isEmpty()) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
        }
        bindLine(holder, line);

        // The first row has no divider, and later rows have one only if they have items. Example:
        // lines A (items), B (empty), C (items) show a divider only on C.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            if (line.getItems() == null || line.getItems().isEmpty()) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private void bindLine(ViewHolder holder, PaymentTextLine line) {

        // A null item list hides the text and stops here; an empty list skips the loop, leaves the
        // builder empty and is hidden below.
        if (line.getItems() == null) {
            holder.textView.setVisibility(View.GONE);
            return;
        }

        StringBuilder builder = new StringBuilder();

        for (PaymentTopTextLineItem item : line.getItems()) {
            // Null entries add nothing, not even spacing.
            if (item == null)
                continue;
            if (HotelUtils.isNotEmpty(item.getText())) {
                builder.append(item.getText());
                builder.append(" ");
            }
            // The main red color string is read from resources and written straight into the font
            // tag's color attribute.
            String redColor = context.getString(R.string.ih_main_color_red_str);

            if (line.getLineNum() == 1) {
                builder.append("<font color='" + redColor + "'>");
                // A null amount leaves an empty font element, so the item still adds its text and
                // spacing.
                builder.append(item.getSymbolAmount() != null ? item.getSymbolAmount() : "");
                builder.append("</font>");
            } else if (line.getLineNum() == 2) {
                builder.append("<font color='" + redColor + "'>");
                builder.append(item.getSymbolAmount() != null ? item.getSymbolAmount() : "");
                builder.append("</font>");
            } else {
                builder.append("<font color='#888888'>");
                builder.append(item.getSymbolAmount() != null ? item.getSymbolAmount() : "");
                builder.append("</font>");
            }


            builder.append("  ");
        }

        // Each non-null item adds its font tags, so the string is empty only when every item is
        // null.
        if (HotelUtils.isNotEmpty(builder.toString())) {

            if (line.getLineNum() == 1) {
                // TextView.setTextSize(float) takes scaled-pixel units, so these sizes follow the
                // user's font scale.
                holder.textView.setTextSize(18);
                holder.textView.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (line.getLineNum() == 2) {
                holder.textView.setTextSize(14);
                holder.textView.setTextColor(context.getResources().getColor(R.color.ih_color_888888));
                holder.textView.setTypeface(Typeface.DEFAULT);
            } else {
                holder.textView.setTextSize(12);
                holder.textView.setTextColor(context.getResources().getColor(R.color.ih_color_888888));
                holder.textView.setTypeface(Typeface.DEFAULT);
            }
            holder.textView.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the markup into styled text: amounts take their font tag color,
            // and the item text keeps the text color set above.
            holder.textView.setText(Html.fromHtml(builder.toString()));
        } else {
            holder.textView.setVisibility(View.GONE);
        }

    }

    public class ViewHolder {
        private TextView textView;
        private View dividerView;
    }
}
