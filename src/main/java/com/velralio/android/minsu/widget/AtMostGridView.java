package com.velralio.android.minsu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AtMostGridView extends GridView {

    public AtMostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
