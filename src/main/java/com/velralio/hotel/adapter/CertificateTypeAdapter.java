/*
 * Lists certificate types for selection. Each row shows the type's name; the checked type also
 * gets a visible icon and a distinct text color, which depends on whether the app runs in the
 * global environment. Selection is read from the isChecked flags on the list items, which the
 * caller sets, and getCheckedPosition reports the first checked one.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class CertificateTypeAdapter extends BaseAdapter {

    private List<CertificateType> certificateTypes;
    private Context context;

    public CertificateTypeAdapter(List<CertificateType> certificateTypes, Context context) {
        this.certificateTypes = certificateTypes;
        this.context = context;
    }

    /**
     * Scans in order and returns the first checked index, or -1 for a null, empty or fully
     * unchecked list; e.g. flags false, true, true give 1.
     */
    public int getCheckedPosition() {
        if (certificateTypes == null || certificateTypes.size() == 0)
            return -1;
        for (int i = 0; i < certificateTypes.size(); i++) {
            if (certificateTypes.get(i).isChecked)
                return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        if (certificateTypes == null) {
            return 0;
        }
        return certificateTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCodeHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_list_certificate_type_item, null);
            holder = new AreaCodeHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.ih_list_certificate_item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ih_list_certificate_item_image);
            convertView.setTag(holder);
        } else {
            holder = (AreaCodeHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(AreaCodeHolder holder, int position) {
        CertificateType type = certificateTypes.get(position);
        if (type != null) {
            holder.nameView.setText(type.idCardName);
            if (type.isChecked) {
                holder.iconView.setVisibility(View.VISIBLE);

                if (HotelUtils.isGlobalEnvironment(context)) {
                    holder.nameView.setTextColor(Color.parseColor(""));
                } else {
                    holder.nameView.setTextColor(Color.parseColor(""));
                }

            } else {
                // The unchecked branch resets both the icon and the color, because rows are
                // recycled and may still carry the checked look.
                holder.iconView.setVisibility(View.GONE);
                holder.nameView.setTextColor(Color.parseColor(""));
            }
        }
    }

    class AreaCodeHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
