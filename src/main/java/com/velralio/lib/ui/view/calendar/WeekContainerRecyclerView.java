package com.velralio.lib.ui.view.calendar;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WeekContainerRecyclerView extends RecyclerView {

    public WeekContainerRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
    }
}
