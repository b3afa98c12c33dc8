/*
 * Image view implementing `Checkable` whose checked flag drives both the `state_checked` drawable
 * state and its visibility: it is shown only while checked and `GONE` otherwise.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableVisibleImageView extends AppCompatImageView implements Checkable {

    private final int[] checkedState = new int[]{android.R.attr.state_checked};
    private       boolean checked    = false;

    public CheckableVisibleImageView(Context context) {
        super(context);
    }

    public CheckableVisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableVisibleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for `state_checked`, which is merged only when checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    public void setChecked(boolean b) {
        if (checked != b) {
            checked = b;
            refreshDrawableState();
        }
        // Runs even when the flag is unchanged, so every `setChecked` call reapplies visibility.
        setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void toggle() {
        setChecked(!checked);
    }

}
