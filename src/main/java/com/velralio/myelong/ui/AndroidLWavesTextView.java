package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text button with a ripple: the app's AndroidLWavesTextView under this module's name.
 */
public class AndroidLWavesTextView extends com.velralio.ui.AndroidLWavesTextView {

    public AndroidLWavesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
