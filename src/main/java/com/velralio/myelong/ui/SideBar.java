package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index beside a list: the flight module's SideBar under this module's name. hotel.ui's
 * tracks each letter for the hotel city picker and casts its context to that page.
 */
public class SideBar extends com.velralio.ft.base.widget.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
