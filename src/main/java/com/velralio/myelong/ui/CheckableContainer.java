package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row that can be checked (the review's tags): hotel.ui's CheckableContainer under this module's name.
 */
public class CheckableContainer extends com.velralio.hotel.ui.CheckableContainer {

    public CheckableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
