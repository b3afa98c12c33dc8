/*
 * A GridView that measures to its full content height, for grids placed inside a scrolling parent;
 * the width is measured as given.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/************************** 
 * 功能 :最大高度GridView
 **************************/
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with the largest 30-bit size lets the grid size itself to fit every row.
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newMeasureSpec);
    }

}
