package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Every constructor chains to the three-argument form, where a defStyle of 0 applies no default
 * style attribute.
 */
public class ActiveSeekIndicator extends TextView {
    /**
     * Constructor
     *
     * @param context
     */
    public ActiveSeekIndicator(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ActiveSeekIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ActiveSeekIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
