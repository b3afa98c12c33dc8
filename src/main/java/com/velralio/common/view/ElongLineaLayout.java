package com.velralio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page header that can grow by the status bar's height when the page draws under the status bar.
 */
public class ElongLineaLayout extends LinearLayout {

    public ElongLineaLayout(Context context) {
        super(context);
    }

    public ElongLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pads the header's top by the status bar height and fills that strip with the colour. */
    public void setHeightTitle(int statusBarHeight, int color) {
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        if (getBackground() == null) {
            setBackgroundColor(color);
        }
    }
}
