package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A photo gallery that flings one photo at a time: hotel.ui's SimpleGallery under this module's name.
 */
public class SimpleGallery extends com.velralio.hotel.ui.SimpleGallery {

    public SimpleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
