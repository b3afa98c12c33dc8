package com.velralio.hotel.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes three columns: every item except those in the first column gets left spacing,
        // and only positions 0 to 2 keep bottom spacing.
        outRect.left = spacing;
        outRect.bottom = spacing;

        // No left space for the first column, no bottom space after the first row
        if(parent.getChildAdapterPosition(view) % 3 == 0)
            outRect.left = 0;
        if(parent.getChildAdapterPosition(view) > 2)
            outRect.bottom = 0;
    }
}
