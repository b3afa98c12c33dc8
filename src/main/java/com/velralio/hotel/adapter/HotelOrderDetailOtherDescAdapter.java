/*
 * Lists free-text descriptions, one row each, with the main red color applied to the text between
 * the first two "##" markers; all markers are removed from what is shown. Every row except the
 * last gets 8 dp of bottom padding to space it from the next.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelOrderDetailOtherDescAdapter extends BaseAdapter {

    private List<String> descriptions;
    private Context context;

    public HotelOrderDetailOtherDescAdapter(Context context, List<String> descriptions) {
        this.context = context;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no rows.
        if (descriptions == null || descriptions.isEmpty()) {
            return 0;
        } else {
            return descriptions.size();
        }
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
        convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_detail_other_desc_item, null);
        holder.textView = (TextView) convertView.findViewById(R.id.hotel_order_detail_other_desc_item_show);
        convertView.setTag(holder);
        String text = descriptions.get(position);
        // Empty text sets nothing, so the newly inflated view keeps its layout text.
        if (HotelUtils.isNotEmpty(text)) {
            if (text.contains("##")) {
                // the part between the two "##" markers is shown in red, markers removed
                int firstIndex = text.indexOf("##");
                // Both indexes refer to the string before the markers are removed: the span starts
                // at firstIndex, and its end moves left by the two removed characters. Example:
                // "ab##cd##e" gives 2 and 6, shown as "abcde" with the span at 2 to 4, which is
                // "cd".
                int lastIndex = text.indexOf("##", firstIndex + 2);
                holder.textView.setText(StringUtils.getColoredText(HotelUtils.parseColor(context.getString(R.string.ih_main_color_red_str)), text.replace("##", ""), firstIndex, lastIndex - 2));
            } else {
                holder.textView.setText(text);
            }
        }
        // The last row has no bottom padding; the others get 8 dp, converted to pixels by
        // HotelUtils.dip2px.
        if (position == descriptions.size() - 1) {
            holder.textView.setPadding(0, 0, 0, 0);
        } else {
            holder.textView.setPadding(0, 0, 0, HotelUtils.dip2px(context, 8));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView textView;
    }
}
