/*
 * Lists candidate regions for destination correction, each row showing the region's name and its
 * type name. A null list from the constructor or from setRegions is replaced by an empty one, so
 * getCount and getItem never dereference null.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class DestinationCorrectInfoAdapter extends BaseAdapter {

    private Context context;
    private List<RegionResult> regions;

    public void setRegions(List<RegionResult> regionresults) {
        this.regions = regionresults;
        // Passing null clears the list rather than leaving the old regions in place.
        if (regions == null) {
            regions = new ArrayList<RegionResult>();
        }
        notifyDataSetChanged();
    }

    public DestinationCorrectInfoAdapter(Context context, List<RegionResult> regions) {
        this.context = context;
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<RegionResult>();
        }
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // Each row is inflated once and its two text views are cached in the tag; recycled rows
        // skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ih_destination_correct_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.destination_correct_name);
            holder.typeView = (TextView) view.findViewById(R.id.destination_correct_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RegionResult region = regions.get(position);
        if (region != null) {
            holder.nameView.setText(region.getRegionNameString(""));

            // The type text is cleared explicitly when blank, so a recycled row does not keep the
            // type of the region it showed before.
            if (HotelUtils.isNotBlankString(region.getRegionTypeName())) {
                holder.typeView.setText(region.getRegionTypeName());
            } else {
                holder.typeView.setText("");
            }
        }
        return view;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView typeView;
    }
}
