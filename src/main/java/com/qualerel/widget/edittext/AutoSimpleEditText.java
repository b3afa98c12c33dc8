/*
 * Edit text whose icon taps always count but have no action of their own, so they reach only the
 * icon click listener and onIconClick before the normal click.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class AutoSimpleEditText extends AutoNotifyEditText {
    public AutoSimpleEditText(Context context) {
        super(context);
    }

    public AutoSimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSimpleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean shouldShowIcon() {
        return true;
    }

    @Override
    protected void onIconAction() {
    }
}
