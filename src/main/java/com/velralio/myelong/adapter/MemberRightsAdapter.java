/*
 * Shows a member's rights in a list of at most six rows. setRights replaces the held copy, and
 * getCount caps what the list asks for, so getView and getItem are only called for the first six
 * entries.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.myelong.entity.UserRights;
import com.velralio.myelong.ui.viewholder.MemberRightsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberRightsAdapter extends BaseAdapter {
    private List<UserRights> rightsList;
    private Context context;

    public MemberRightsAdapter(Context ctx) {
        context = ctx;
        rightsList = new ArrayList<UserRights>();
    }

    public void setRights(List<UserRights> rights) {
        rightsList.clear();
        // A null or empty input clears the list, leaving the adapter with no rows.
        if (null != rights && rights.size() > 0) {
            rightsList.addAll(rights);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // More than five rights shows exactly six rows, e.g. eight rights give six rows and the
        // last two are never shown.
        if(rightsList.size() > 5){
            return 6;
        }else{
            return rightsList.size();
        }
        
    }

    @Override
    public Object getItem(int position) {
        return rightsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any view that is not a MemberRightsViewHolder is replaced, so only matching views are
        // reused.
        if (null == convertView || !(convertView instanceof MemberRightsViewHolder)) {
            convertView = new MemberRightsViewHolder(context);
        }
        UserRights rights = rightsList.get(position);

        MemberRightsViewHolder holder = (MemberRightsViewHolder) convertView;
        holder.setDataToView(rights);
        return convertView;
    }
}
