package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list of the account pages: hotel.ui's SuperListView under this module's name.
 */
public class SuperListView extends com.velralio.hotel.ui.SuperListView {

    public SuperListView(Context context) {
        super(context);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
