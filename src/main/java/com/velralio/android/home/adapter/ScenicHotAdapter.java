/*
 * Shows hot-sale recommendations in an adapter view, where each row is a ScenicHotViewHolder,
 * itself a View filled by setDataToView. setItems clears the adapter's own list and copies the
 * given items in, and a null argument leaves it empty.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.home.entity.HotSaleRecommend;
import com.velralio.android.home.ui.viewholder.ScenicHotViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScenicHotAdapter extends BaseAdapter {

    private Context context;
    private List<HotSaleRecommend> items;

    public ScenicHotAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<HotSaleRecommend> items){
        this.items.clear();
        if(null != items){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSaleRecommend item = items.get(position);

        ScenicHotViewHolder holder;
        // A recycled view is reused only if it is a ScenicHotViewHolder; anything else is replaced
        // by a new one.
        if(convertView instanceof ScenicHotViewHolder) {
            holder = (ScenicHotViewHolder) convertView;
        }else {
            holder = new ScenicHotViewHolder(context);
        }

        holder.setDataToView(item);
        return holder;
    }
}
