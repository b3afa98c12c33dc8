package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid as tall as all its rows (inside a scroll view): hotel.ui's MaxHeightGridView under this module's name.
 */
public class MaxHeightGridView extends com.velralio.hotel.ui.MaxHeightGridView {

    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
