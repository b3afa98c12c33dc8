package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Rows of a key text and a value text in the hotel pages' rounded popups; subclasses fill the row. */
public abstract class HotelWindowRoundBaseAdapter extends BaseAdapter {

    protected final Context baseContext;

    public HotelWindowRoundBaseAdapter(Context context) {
        this.baseContext = context;
    }

    protected abstract void bindViewHolder(ViewHolder holder, int position);

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(baseContext);
            holder = new ViewHolder(new TextView(baseContext), new TextView(baseContext));
            row.addView(holder.keyText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.valueText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    public static class ViewHolder {
        public final TextView keyText;
        public final TextView valueText;

        ViewHolder(TextView keyText, TextView valueText) {
            this.keyText = keyText;
            this.valueText = valueText;
        }
    }
}
