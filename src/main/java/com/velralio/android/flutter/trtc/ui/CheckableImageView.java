/*
 * An image view that carries a checked flag and exposes it as the state_checked drawable state, so
 * a state-list drawable can switch looks when setChecked or toggle changes the flag. The flag
 * starts false, and each real change rebuilds the drawable state through onCreateDrawableState.
 */
package com.velralio.android.flutter.trtc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    /**
     * Reused on every rebuild and merged into the state array only while checked.
     */
    private final int[] checkedState = new int[]{android.R.attr.state_checked};
    private boolean checked = false;

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context) {
        super(context);
    }

    /**
     * 如果 checked 状态变化，调用 refreshDrawableState
     *
     * @param checked checked for select
     */
    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so no redundant state rebuild happens.
        if (this.checked != checked) {
            this.checked = checked;
            // Repaint the drawable state
            refreshDrawableState();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    /**
     * 在原有状态基础上追加 checked 状态
     *
     * @param extraSpace The number of extra state spaces to add
     * @return drawable 状态数组
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to write the single checked
        // attribute into the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }
}
