package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index beside a list: hotel.ui's SideBar under this module's name.
 */
public class SideBar extends com.velralio.hotel.ui.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
