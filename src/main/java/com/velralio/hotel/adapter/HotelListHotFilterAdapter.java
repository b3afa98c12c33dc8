package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.HotelFilterRemakeInfo;

import java.util.ArrayList;
import java.util.List;

public class HotelListHotFilterAdapter extends RecyclerView.Adapter<HotelListHotFilterAdapter.ChipHolder> {

    public interface OnHotelListHotFilterItemClickListener {
        void onHotFilterItemClick(int rowPosition, HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem item);
    }

    private final Activity activity;
    private final List<HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem> items = new ArrayList<>();
    private final int rowPosition;
    private OnHotelListHotFilterItemClickListener itemClickListener;

    public HotelListHotFilterAdapter(Activity activity, List<HotelFilterRemakeInfo.IntellectFilterInfoItem> groups, int rowPosition) {
        this.activity = activity;
        this.rowPosition = rowPosition;
        for (HotelFilterRemakeInfo.IntellectFilterInfoItem group : groups) {
            if (group != null && group.getIntellectFilter() != null) {
                items.addAll(group.getIntellectFilter());
            }
        }
    }

    public void setItemClickListener(OnHotelListHotFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(new TextView(activity));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        final HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem item = items.get(position);
        holder.name.setText(item.getFilterName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onHotFilterItemClick(rowPosition, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChipHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
