package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The review's star ratings: hotel.ui's SimpleRatingBar under this module's name.
 */
public class SimpleRatingBar extends com.velralio.hotel.ui.SimpleRatingBar {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
