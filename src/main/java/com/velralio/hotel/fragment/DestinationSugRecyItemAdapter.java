package com.velralio.hotel.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class DestinationSugRecyItemAdapter extends RecyclerView.Adapter<DestinationSugRecyItemAdapter.SugHolder> {

    public interface SugChildClickListener {
        void onChildClick(int position);
    }

    public interface SugBrandClickListener {
        void onBrandClick(int position);
    }

    public interface OnRecySugItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    private final List<RegionResult> results;
    private final String keyword;
    private final String locationCity;
    private SugChildClickListener sugChildClickListener;
    private SugBrandClickListener sugBrandClickListener;
    private OnRecySugItemClickListener onRecySugItemClickListener;

    public DestinationSugRecyItemAdapter(Activity activity, List<RegionResult> results, String keyword, String locationCity) {
        this.activity = activity;
        this.results = results;
        this.keyword = keyword;
        this.locationCity = locationCity;
    }

    public void setSugChildClickListener(SugChildClickListener sugChildClickListener) {
        this.sugChildClickListener = sugChildClickListener;
    }

    public void setSugBrandClickListener(SugBrandClickListener sugBrandClickListener) {
        this.sugBrandClickListener = sugBrandClickListener;
    }

    public void setOnRecySugItemClickListener(OnRecySugItemClickListener onRecySugItemClickListener) {
        this.onRecySugItemClickListener = onRecySugItemClickListener;
    }

    @Override
    public SugHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SugHolder(row);
    }

    @Override
    public void onBindViewHolder(SugHolder holder, final int position) {
        RegionResult result = results.get(position);
        holder.row.removeAllViews();
        TextView name = new TextView(activity);
        String parent = result.getParentNameCn();
        if (TextUtils.isEmpty(parent) && !TextUtils.isEmpty(locationCity) && locationCity.equals(result.getCityName())) {
            parent = locationCity;
        }
        name.setText(StringUtils.highlight(result.getRegionNameCn() + (TextUtils.isEmpty(parent) ? "" : "  " + parent), keyword));
        final boolean brand = !TextUtils.isEmpty(result.getLogo());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brand && sugBrandClickListener != null) {
                    sugBrandClickListener.onBrandClick(position);
                } else if (!brand && onRecySugItemClickListener != null) {
                    onRecySugItemClickListener.onItemClick(position);
                }
            }
        });
        holder.row.addView(name);
        List<RegionResult> children = position == 0 ? result.getSubSugList() : null;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                final int child = i;
                TextView childView = new TextView(activity);
                childView.setText(children.get(i).getRegionNameCn());
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sugChildClickListener != null) {
                            sugChildClickListener.onChildClick(child);
                        }
                    }
                });
                holder.row.addView(childView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static class SugHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        SugHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
