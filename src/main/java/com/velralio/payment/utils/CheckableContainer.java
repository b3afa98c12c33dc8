/*
 * Makes a linear layout checkable by forwarding its check state to the first Checkable descendant,
 * found by a depth-first search in child order. The search runs again on every call, so added or
 * removed children are picked up. With no Checkable descendant the container reads as unchecked
 * and ignores changes.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Simple checkable container class to allows a group of views to be checked at
 * one.
 * 
 * 
 */
public class CheckableContainer extends LinearLayout implements Checkable {

	public CheckableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static final Checkable findCheckable(ViewGroup group) {
		for (int i = 0, j = group.getChildCount(); i < j; ++i) {
			View child = group.getChildAt(i);
			if (child instanceof Checkable) {
				return (Checkable) child;
			} else if (child instanceof ViewGroup) {
				// A nested group is searched fully before the next sibling, so a checkable deep
				// inside an earlier child wins over a later direct child.
				Checkable result = findCheckable((ViewGroup) child);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	@Override
	public boolean isChecked() {
		Checkable internal = findCheckable(this);
		return internal != null ? internal.isChecked() : false;
	}

	@Override
	public void setChecked(boolean checked) {
		Checkable internal = findCheckable(this);
		if (internal != null) {
			internal.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		Checkable internal = findCheckable(this);
		if (internal != null) {
			internal.toggle();
		}
	}

}
