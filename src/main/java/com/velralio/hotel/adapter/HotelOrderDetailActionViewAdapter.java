/*
 * Renders the order detail action buttons. Each OrderDetailButton shows its action name, styled as
 * a filled bold button when highlighted and as an outlined plain one otherwise. When an icon URL
 * is present, ImageLoader loads it into the icon view. Unlike the other adapters in this package,
 * it reuses convertView and keeps its ViewHolder in the row's tag.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.OrderDetailButton;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderDetailActionViewAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailButton> buttons;

    public HotelOrderDetailActionViewAdapter(Context context, List<OrderDetailButton> buttons) {
        this.buttons = buttons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return buttons == null ? 0 : buttons.size();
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
        ViewHolder holder;
        // A recycled row brings its holder along in the tag; a new row is inflated and tagged
        // here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_detail_action_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's views are looked up again on every bind, recycled rows included.
        holder.nameView = (TextView) convertView.findViewById(R.id.hotel_order_detail_action_item_name);
        holder.iconView = (ImageView) convertView.findViewById(R.id.hotel_order_detail_action_item_icon);
        OrderDetailButton button = buttons.get(position);
        holder.nameView.setText(button.getActionName());
        // Both branches set the background, text color and typeface, so a recycled row that was
        // highlighted is fully reset.
        if (button.isHighLight()) {
            holder.nameView.setBackgroundResource(R.drawable.ih_bg_maincolor_32px);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.ih_common_white));
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.ih_bg_ffffff_stroke_cccccc_32px);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.ih_color_333333));
            holder.nameView.setTypeface(Typeface.DEFAULT);
        }

        // Icon visibility is also set in both branches, so an empty icon hides the view instead of
        // leaving a recycled row's image.
        if(HotelUtils.isNotEmpty(buttons.get(position).getActionIcon())){
            ImageLoader.display(buttons.get(position).getActionIcon(),holder.iconView);
            holder.iconView.setVisibility(View.VISIBLE);
        }else {
            holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
