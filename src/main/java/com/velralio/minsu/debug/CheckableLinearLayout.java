/*
 * Each Checkable call re-runs the search, so the delegate follows later changes to the child
 * views. When no Checkable descendant exists, the layout reports unchecked and setChecked and
 * toggle do nothing.
 */
package com.velralio.minsu.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout which implements the Checkable interface by delegating to
 * the first Checkable descendant found in a depth-first search of the view
 * tree.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	
	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Visits children in index order, tests each child before descending into it, and returns the
	 * first match. The starting group itself is never tested, so the layout cannot find itself.
	 */
	private static final Checkable findCheckable(ViewGroup vg) {
		final int childCount = vg.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = vg.getChildAt(i);
			if (v instanceof Checkable) {
				return (Checkable) v;
			}
			if (v instanceof ViewGroup) {
				Checkable c = findCheckable((ViewGroup) v);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean isChecked() {
		Checkable c = findCheckable(this);
		if (c != null) {
			return c.isChecked();
		}
		return false;
	}
	
	@Override
	public void setChecked(boolean checked) {
		Checkable c = findCheckable(this);
		if (c != null) {
			c.setChecked(checked);
		}
	}
	
	@Override
	public void toggle() {
		Checkable c = findCheckable(this);
		if (c != null) {
			c.toggle();
		}
	}
}
