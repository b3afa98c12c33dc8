/*
 * Makes a LinearLayout checkable. setChecked records the state, adds state_checked to the drawable
 * state so selectors can react, and pushes the same state down to every Checkable descendant at
 * any depth.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class MyelongCheckableContainer extends LinearLayout implements Checkable {
    private boolean mChecked;

    private final int[] mCheckedStateSpec = {android.R.attr.state_checked};

    public MyelongCheckableContainer(Context context) {
        super(context);
    }

    public MyelongCheckableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recurses into nested ViewGroups, so a child that is both Checkable and a ViewGroup is set
     * and then searched as well.
     */
    private static void setChildrenChecked(ViewGroup viewGroup, boolean checked) {
        for (int i = 0, C = viewGroup.getChildCount(); i < C; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
            if (child instanceof ViewGroup) {
                setChildrenChecked((ViewGroup) child, checked);
            }
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, mCheckedStateSpec);
        }
        return drawableState;
    }

    /**
     * {@inheritDoc}
     */
    public void setChecked(boolean checked) {
        // Acts only on a change, so setting the current value again does not resync children that
        // were changed on their own.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            setChildrenChecked(this, checked);
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

}
