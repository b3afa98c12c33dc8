/*
 * List adapter showing one row per address with its name and full description. updateAddresses
 * replaces the contents and refreshes the list; getView reuses recycled rows through a
 * LocationViewHolder kept in the view's tag, whose fields ButterKnife fills from the row layout.
 */
package com.velralio.myelong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.myelong.entity.MyElongAddressEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressLocationAdapter extends BaseAdapter {

    private List<MyElongAddressEntity> addresses;

    public AddressLocationAdapter() {
        addresses = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again.
     */
    public void updateAddresses(List<MyElongAddressEntity> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder viewHolder;
        MyElongAddressEntity address = addresses.get(position);
        // A fresh row is inflated and its holder stored as the tag; a recycled row already carries
        // its holder, so the view lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_location_address, null);
            viewHolder = new LocationViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LocationViewHolder) convertView.getTag();
        }
        bindAddress(address, viewHolder);
        return convertView;
    }

    private void bindAddress(MyElongAddressEntity address, LocationViewHolder viewHolder) {
        if (address != null) {
            viewHolder.addressName.setText(address.addressName);
            viewHolder.addressDesc.setText(address.addressFullDesc);
        }
    }

    /**
     * Inner holder whose two TextViews are set by ButterKnife.bind in its constructor.
     */
    class LocationViewHolder {
        @BindView(R2.id.tv_address_name)
        TextView addressName;
        @BindView(R2.id.tv_address_desc)
        TextView addressDesc;

        LocationViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
