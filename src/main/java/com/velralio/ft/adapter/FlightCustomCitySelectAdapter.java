package com.velralio.ft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velralio.ft.base.adapter.ElongBaseAdapter;
import com.velralio.ft.entity.CityInfo;

/**
 * The full city list of the flight city picker: a letter row before each group (placeholder
 * entries) and one row per city; for the international list (type 1) the country follows the
 * name. Section positions count the list's header views.
 */
public class FlightCustomCitySelectAdapter extends ElongBaseAdapter<CityInfo> {

    private final int type;
    private int mHeaderViewCount;

    public FlightCustomCitySelectAdapter(Context context) {
        this(context, 0);
    }

    public FlightCustomCitySelectAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setmHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
    }

    /**
     * The list position of the letter row of the given letter, or -1.
     */
    public int getPositionForSection(String key) {
        for (int i = 0; i < getCount(); i++) {
            CityInfo info = getItem(i);
            if (info.isPlaceHolder && info.firstLatter != null && info.firstLatter.equalsIgnoreCase(key)) {
                return i + mHeaderViewCount;
            }
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isPlaceHolder ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isPlaceHolder;
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup viewGroup) {
        TextView text = new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getItem(position).isPlaceHolder) {
            text.setBackgroundColor(Color.parseColor("#F4F4F4"));
            text.setTextColor(Color.GRAY);
        } else {
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        return new ViewHolder(text);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
        CityInfo info = getItem(position);
        TextView text = (TextView) viewHolder.convertView;
        if (info.isPlaceHolder) {
            text.setText(info.firstLatter);
        } else if (type == 1 && info.countryName != null && info.countryName.length() > 0) {
            text.setText(info.getName() + "，" + info.countryName);
        } else {
            text.setText(info.getName());
        }
    }
}
