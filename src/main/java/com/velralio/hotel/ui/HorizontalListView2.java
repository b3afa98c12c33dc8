package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hotel list's horizontal row of theme recommendations: com.dp.android.widget.HorizontalListView.
 */
public class HorizontalListView2 extends com.dp.android.widget.HorizontalListView {

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
