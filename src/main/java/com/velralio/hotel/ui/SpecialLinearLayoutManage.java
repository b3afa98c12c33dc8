package com.velralio.hotel.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The layout manager of the book page's room image strip. */
public class SpecialLinearLayoutManage extends LinearLayoutManager {
    public SpecialLinearLayoutManage(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
