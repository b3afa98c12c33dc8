/*
 * A GridView that always measures itself tall enough to show every row. It replaces the height
 * spec passed in by its parent with a large AT_MOST limit, so the grid does not size itself to a
 * height that would make it scroll internally.
 */
package com.velralio.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class TEGridView extends GridView {


    public TEGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits
        // of the int, so the size must fit in the remaining bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public TEGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
