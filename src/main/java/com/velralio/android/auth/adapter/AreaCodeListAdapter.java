package com.velralio.android.auth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.auth.R;
import com.velralio.android.auth.entity.AreaCodeEntity;

import java.util.List;

/**
 * Area code pick list: each row shows the entity's description.
 */
public class AreaCodeListAdapter extends BaseAdapter {

    private List<AreaCodeEntity> areaCodes;

    public void setAreaCodes(List<AreaCodeEntity> areaCodes) {
        this.areaCodes = areaCodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areaCodes == null ? 0 : areaCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return areaCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code_select, parent, false);
        }
        AreaCodeEntity entity = areaCodes.get(position);
        if (entity != null) {
            ((TextView) v.findViewById(R.id.tv_areacode_desc)).setText(entity.getAcDsc());
        }
        return v;
    }
}
