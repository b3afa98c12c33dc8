package com.velralio.android.minsu.city;

import android.content.Context;

import com.velralio.android.minsu.adapter.MultiItemType;
import com.velralio.android.minsu.adapter.PowerAdapter;
import com.velralio.android.minsu.entity.CityItem;

import java.util.List;

public abstract class CityListAdapter extends PowerAdapter<CityItem> {

    public CityListAdapter(Context context, List<CityItem> items, MultiItemType<CityItem> multiItemType) {
        super(context, items, multiItemType);
    }

    public abstract int getPositionForSection(String sectionName);
}
