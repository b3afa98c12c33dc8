/*
 * A ListView that measures itself with an AT_MOST height spec of Integer.MAX_VALUE >> 2, so it
 * reports the height of all its rows instead of a limited scrolling window.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BoutiqueHotelListView extends ListView {


    public BoutiqueHotelListView(Context context) {
        super(context);
    }

    // measure with the largest AT_MOST height so all rows are laid out
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the 30 bits a MeasureSpec holds; its top two bits carry
        // the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    public BoutiqueHotelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoutiqueHotelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
