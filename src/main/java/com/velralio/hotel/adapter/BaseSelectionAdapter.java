package com.velralio.hotel.adapter;

import android.widget.BaseAdapter;

public abstract class BaseSelectionAdapter extends BaseAdapter {

    protected int selectedPosition = -1;

    public abstract void setSelectedPosition(int position);
}
