/*
 * Gives a LinearLayout Checkable behaviour by forwarding each call to the first Checkable view
 * among its descendants; the search runs on every call, so children added later are picked up.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 使容器拥有Checkable的属性
 */

public class CheckableContainer extends LinearLayout implements Checkable {
    public CheckableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * find the first Checkable descendant of the group
     */
    private static final Checkable findCheckable(ViewGroup group) {
        // Depth-first in child order: a Checkable child is returned before later siblings are
        // looked at, and a non-Checkable group is searched fully first; null when none exists.
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                return (Checkable) child;
            } else if (child instanceof ViewGroup) {
                final Checkable result = findCheckable((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isChecked() {
        // With no Checkable descendant this reports false, and setChecked and toggle do nothing.
        final Checkable checkable = findCheckable(this);
        if (checkable != null) {
            return checkable.isChecked();
        }
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        final Checkable checkable = findCheckable(this);
        if (checkable != null) {
            checkable.setChecked(checked);
        }

    }

    @Override
    public void toggle() {
        final Checkable checkable = findCheckable(this);
        if (checkable != null) {
            checkable.toggle();
        }
    }
}
