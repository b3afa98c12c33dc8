package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The floating activity entry of a page; it slides and turns as its owner expands or collapses it. */
public class ActivityConfigView extends AppCompatImageView {

    public ActivityConfigView(Context context) {
        super(context);
    }

    public ActivityConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
