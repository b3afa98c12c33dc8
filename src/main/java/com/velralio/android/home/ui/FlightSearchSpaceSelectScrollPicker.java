package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scroll picker of the flight search card's cabin classes; each item is shown as its text.
 */
public class FlightSearchSpaceSelectScrollPicker extends BaseScrollViewPicker<String> {

    public FlightSearchSpaceSelectScrollPicker(Context context) {
        super(context);
    }

    public FlightSearchSpaceSelectScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightSearchSpaceSelectScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getItemText(String item) {
        return item;
    }
}
