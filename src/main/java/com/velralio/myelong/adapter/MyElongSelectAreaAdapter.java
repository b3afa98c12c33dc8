/*
 * Lists area names as plain text rows. The row whose position equals selectedIndex gets a
 * highlight text color and every other row a light black one. Rows reuse their view through a
 * ViewHolder stored in the view's tag.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.myelong.R;

import java.util.List;

public class MyElongSelectAreaAdapter extends BaseAdapter {

    private Context context;

    private List<String> items;

    private int selectedIndex;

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
            // The row is inflated with no parent, so the layout's root layout parameters are not
            // applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.uc_address_select_province, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            // The tag set when the row was first created gives back the label without another
            // findViewById.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The color is set on both branches because a recycled row may have been the highlighted
        // one.
        if (selectedIndex == position) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.uc_color_4499ff));
        } else {
            viewHolder.label
                    .setTextColor(context.getResources().getColor(R.color.uc_common_light_black));
        }
        viewHolder.label.setText(items.get(position));
        return convertView;
    }

    public class ViewHolder {
        public TextView label;
    }

}
