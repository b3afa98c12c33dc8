package com.qualerel.rn.widget.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TCLayoutManager extends LinearLayoutManager {
    private int currentScrollY;

    public TCLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        currentScrollY += scrolled;
        return scrolled;
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    public void reset() {
        currentScrollY = 0;
    }
}
