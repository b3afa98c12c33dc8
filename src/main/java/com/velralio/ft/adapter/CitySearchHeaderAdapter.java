/*
 * Renders city chips for a search header: each CityItem becomes one text cell whose left icon,
 * text size, color and label are all reset on every bind, so a reused cell never keeps the
 * previous item's look. createViewHolder inflates the cell once, and the holder records its
 * starting text size so bindViewHolder can restore it for short names.
 */
package com.velralio.ft.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.ft.R;
import com.velralio.ft.base.adapter.ElongBaseAdapter;
import com.velralio.ft.entity.CityItem;

import java.util.List;

public class CitySearchHeaderAdapter extends ElongBaseAdapter<CityItem> {

    class CitySearchHeaderViewHolder extends ViewHolder {
        @BindView(R.id.tv_city_item)
        TextView tv_city_item;
        /**
         * Text size in pixels, read from the inflated layout before any change, so it can be
         * restored after a long name has shrunk the text.
         */
        float defaultTextSize;

        CitySearchHeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            defaultTextSize = tv_city_item.getTextSize();
        }
    }

    public CitySearchHeaderAdapter(Context context, List<CityItem> items) {
        super(context);
        setItems(items);
    }

    /**
     * Single-item form: appends the item to the list the base adapter already holds instead of
     * replacing it.
     */
    public CitySearchHeaderAdapter(Context context, CityItem item) {
        super(context);
        getItems().add(item);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
        CitySearchHeaderViewHolder holder = (CitySearchHeaderViewHolder) viewHolder;
        CityItem item = getItem(position);
        // 标红tag 当前城市 已选城市
        if (item.cityMode == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ft_ic_location);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_city_item.setCompoundDrawables(drawable, null, null, null);
        } else if (item.cityMode == 2) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ft_info_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_city_item.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.tv_city_item.setCompoundDrawables(null, null, null, null);
        }
        // 文字多余8个 字体变小
        if (item.cityName.length() > 8) {
            holder.tv_city_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            holder.tv_city_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        }

        // 显示当前选择的控制
        if (item.isSelected) {
            holder.tv_city_item.setTextColor(mContext.getResources().getColor(R.color.ft_common_blue));
        } else {
            holder.tv_city_item.setTextColor(mContext.getResources().getColor(R.color.ft_common_new_black));
        }
        // ShortName is shown when it is non-null and non-empty; otherwise the full cityName is
        // used.
        String sCityName = ("".equals(item.ShortName) || (null == item.ShortName)) ? item.cityName : item.ShortName;
        holder.tv_city_item.setText(sCityName);
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup viewGroup) {
        View convertView = inflater.inflate(R.layout.ft_city_item_view, viewGroup, false);
        CitySearchHeaderViewHolder viewHolder = new CitySearchHeaderViewHolder(convertView);
        return viewHolder;
    }
}
