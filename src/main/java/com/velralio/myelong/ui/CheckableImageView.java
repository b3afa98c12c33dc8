/*
 * Image view implementing `Checkable` that adds `state_checked` to its drawable state while
 * checked, so state-list drawables can show the checked look; it has no click handling, so the
 * parent sets the state.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    private final int[] checkedState = new int[]{android.R.attr.state_checked};
    private       boolean checked    = false;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds `state_checked`, which `mergeDrawableStates` appends only while the
        // flag is set.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    public void setChecked(boolean b) {
        // Setting the same value again skips the drawable refresh.
        if (checked != b) {
            checked = b;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

}
