package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hotel pages' rounded-background text view (flyco RoundTextView).
 */
public class RoundTextView extends com.flyco.roundview.RoundTextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
