package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hotel list's recommendation pager that takes the height of its page:
 * com.velralio.ui.AutoHeightViewPager.
 */
public class AutoHeightViewPager extends com.velralio.ui.AutoHeightViewPager {

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
