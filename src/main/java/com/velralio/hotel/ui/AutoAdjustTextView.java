package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hotel pages' text view that shrinks its text to fit: com.dp.android.widget.AutoAdjustTextView.
 */
public class AutoAdjustTextView extends com.dp.android.widget.AutoAdjustTextView {

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text size in sp the text starts from before it is shrunk to fit. */
    public void setSpecialSize(int sp) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
