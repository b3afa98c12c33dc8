/*
 * Shows ScenicTapConfig entries, each drawn by a ScenicIconViewHolder view that setDataToView
 * fills.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.home.entity.ScenicTapConfig;
import com.velralio.android.home.ui.viewholder.ScenicIconViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScenicIconEntryAdapter extends BaseAdapter {
    private Context context;
    private List<ScenicTapConfig> configs;

    public ScenicIconEntryAdapter(Context context) {
        this.context = context;
        configs = new ArrayList<>();
    }

    /**
     * Clears, then copies the given elements, so the adapter keeps its own list; null leaves it
     * empty before the views are redrawn.
     */
    public void setConfigs(List<ScenicTapConfig> configs){
        this.configs.clear();
        if(null != configs){
            this.configs.addAll(configs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScenicTapConfig config = configs.get(position);
        ScenicIconViewHolder iconViewHolder;
        // A recycled view is reused only if it is a ScenicIconViewHolder; anything else is
        // replaced by a new one.
        if(convertView instanceof ScenicIconViewHolder){
            iconViewHolder = (ScenicIconViewHolder) convertView;
        }else {
            iconViewHolder = new ScenicIconViewHolder(context);
        }
        iconViewHolder.setDataToView(config);
        return iconViewHolder;
    }
}
