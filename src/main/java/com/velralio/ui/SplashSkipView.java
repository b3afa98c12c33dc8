package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "skip" label over the guide and splash pictures.
 */
public class SplashSkipView extends TextView {

    public SplashSkipView(Context context) {
        super(context);
    }

    public SplashSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
