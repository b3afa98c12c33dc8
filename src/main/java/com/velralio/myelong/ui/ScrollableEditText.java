package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text box that scrolls inside a scroll view (the review text): hotel.ui's ScrollableEditText under this module's
 * name.
 */
public class ScrollableEditText extends com.velralio.hotel.ui.ScrollableEditText {

    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
