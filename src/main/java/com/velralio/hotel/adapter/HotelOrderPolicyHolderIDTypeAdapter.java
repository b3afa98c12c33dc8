package com.velralio.hotel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;

/** The certificate types a policyholder can give, by type id; the item is the type's name. */
public class HotelOrderPolicyHolderIDTypeAdapter extends BaseSelectionAdapter {
    public static final int ID_CARD_TYPE = 1;
    protected int[] values = new int[0];

    public void setValues(int[] values) {
        this.values = values;
        notifyDataSetChanged();
    }

    protected String nameOf(int value) {
        return HotelOrderFillinUtils.getIdCardTypeName(value);
    }

    @Override
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public String getItem(int position) {
        return nameOf(values[position]);
    }

    @Override
    public long getItemId(int position) {
        return values[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(getItem(position));
        view.setSelected(position == selectedPosition);
        return view;
    }
}
