/*
 * Lists search sub-navigation entries, each drawn by a SearchSubFuncViewHolder view that bindData
 * fills from a SubNavInfo. updateData either appends to or replaces the adapter's own list, and
 * getView reuses a recycled view by casting it.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.android.home.ui.viewholder.SearchSubFuncViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchSubFuncAdapter extends BaseAdapter {

    private Context context;
    private List<SubNavInfo> navInfos;

    public SearchSubFuncAdapter(Context context) {
        this.context = context;
        navInfos = new ArrayList<>();
    }

    /**
     * isRefresh chooses replace over append, and null counts as an empty list. With 3 entries,
     * updateData(twoItems, false) gives 5 and updateData(null, true) gives 0.
     */
    public void updateData(List<SubNavInfo> navInfoList , boolean isRefresh){
        if(navInfoList == null){
            navInfoList = new ArrayList<>();
        }
        if(isRefresh) {
            this.navInfos.clear();
        }
        this.navInfos.addAll(navInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return navInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return navInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubNavInfo navInfo = navInfos.get(position);
        if(convertView == null){
            convertView = new SearchSubFuncViewHolder(context);
        }
        // The cast assumes every recycled view came from this adapter; a view of another type
        // throws ClassCastException.
        SearchSubFuncViewHolder subFuncViewHolder = (SearchSubFuncViewHolder) convertView;
        subFuncViewHolder.bindData(navInfo);
        return convertView;
    }
}
