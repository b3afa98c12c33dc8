/*
 * Lays out children like a LinearLayout while acting as a Checkable. Every check query or change
 * is forwarded to the first Checkable descendant, which is found again on each call. With no such
 * descendant, isChecked reports false and the setters do nothing.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A view containers to wrap view implement Checkable. 
 *
 */
public class CheckableContainer extends LinearLayout implements Checkable {

	public CheckableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Searches depth-first in child order: a Checkable child wins before any later sibling, and a
	 * non-Checkable ViewGroup is searched fully before the next sibling. Returns null when nothing
	 * is found.
	 */
	private static final Checkable findCheckable(ViewGroup v) {
		int i, n;
		for (i = 0, n = v.getChildCount(); i < n; i++) {
			View child = v.getChildAt(i);
			if (child instanceof Checkable) {
				return (Checkable) child;
			}
			if (child instanceof ViewGroup) {
				Checkable ck = findCheckable((ViewGroup) child);
				if (ck != null)
					return ck;
			}
		}
		return null;
	}

	@Override
	public boolean isChecked() {
		Checkable c = findCheckable(this);
		if (c != null)
			return c.isChecked();
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		Checkable c = findCheckable(this);
		if (c != null)
			c.setChecked(checked);		
	}

	@Override
	public void toggle() {
		Checkable c = findCheckable(this);
		if (c != null)
			c.toggle();
	}

}
