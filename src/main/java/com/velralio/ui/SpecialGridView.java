/*
 * A GridView that measures itself at the full height of all its rows instead of scrolling, so it
 * can sit inside a scrolling parent.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
  * 类描述：按全部内容高度展开的GridView，用于嵌套在可滚动容器中
  */

public class SpecialGridView extends GridView {

    public SpecialGridView(Context context) {
        super(context);
    }

    public SpecialGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // MAX_VALUE >> 2 is 536870911, and AT_MOST with that bound lets the grid grow to its full
        // content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
