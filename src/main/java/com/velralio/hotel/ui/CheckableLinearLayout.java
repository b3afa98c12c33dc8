package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A checkable row of the hotel pages: com.velralio.minsu.debug.CheckableLinearLayout.
 */
public class CheckableLinearLayout extends com.velralio.minsu.debug.CheckableLinearLayout {

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
