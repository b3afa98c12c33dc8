package com.velralio.lib.ui.view.calendar;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeekViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
