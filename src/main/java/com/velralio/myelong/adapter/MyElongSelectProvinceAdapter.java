/*
 * Lists address provinces by name, with the province at selectedIndex highlighted. That index is
 * set once in the constructor. The highlighted row has a white background and colored text; the
 * others have a gray background and light black text. Rows are recycled through a ViewHolder kept
 * as the view's tag.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.AddressProvince;

import java.util.List;

public class MyElongSelectProvinceAdapter extends BaseAdapter {

    private Context context;

    private List<AddressProvince> items;

    private int selectedIndex;

    /**
     * The selected index is fixed here. For example, passing 2 highlights the third row, and a
     * value with no matching position highlights none.
     */
    public MyElongSelectProvinceAdapter(Context context, List<AddressProvince> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // This layout is the one the city adapter uses too.
            convertView = LayoutInflater.from(context).inflate(R.layout.uc_address_select_province, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both colors are written on each branch, because a recycled view may carry the opposite
        // state.
        if (selectedIndex == position) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.uc_color_4499ff));
            viewHolder.label.setBackgroundColor(context.getResources().getColor(R.color.uc_common_white));
        } else {
            viewHolder.label
                    .setTextColor(context.getResources().getColor(R.color.uc_common_light_black));
            viewHolder.label.setBackgroundColor(context.getResources().getColor(
                    R.color.uc_color_F4F4F4));
        }
        // The row shows the province's name field; any other province data is not used here.
        viewHolder.label.setText(items.get(position).name);
        return convertView;
    }

    public class ViewHolder {
        public TextView label;
    }

}
