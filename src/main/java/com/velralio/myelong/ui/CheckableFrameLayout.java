/*
 * Frame container that stores a checked flag, adds `state_checked` to its own drawable state while
 * set, and pushes each change down to every `Checkable` descendant. `CheckableFlowLayout` wraps
 * each tag in one, and its `isChecked` is the selection truth that layout reads.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
    private boolean       checked;
    private final int[] checkedState                   = new int[]{android.R.attr.state_checked};

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Recurses depth-first, so `Checkable` views nested inside other groups at any depth also
     * follow the wrapper.
     */
    private static void setChildrenChecked(ViewGroup layout, boolean checked) {
        int size = layout.getChildCount();
        for (int i = 0; i < size; i++) {
            View childAt = layout.getChildAt(i);
            if (childAt instanceof Checkable) {
                ((Checkable) childAt).setChecked(checked);
            }
            if (childAt instanceof ViewGroup) {
                setChildrenChecked((ViewGroup) childAt, checked);
            }
        }
    }

    /**
     * Returns the first child, which in `CheckableFlowLayout` is the adapter's tag view.
     */
    public View getTagView() {
        return getChildAt(0);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that `mergeDrawableStates` can append `state_checked`.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    public void setChecked(boolean b) {
        // Ignores calls that do not change the flag, so repeated sets neither refresh the drawable
        // nor touch the children.
        if (checked != b) {
            checked = b;
            refreshDrawableState();
            // set the checked for children
            setChildrenChecked(this, b);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

}
