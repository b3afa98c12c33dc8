/*
 * LinearLayout subclass that passes the three standard view constructors straight to LinearLayout
 * and declares two float fields, rawX and rawY.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZbugLinearLayout extends LinearLayout {

	private float rawX ;
	private float rawY ;
	public ZbugLinearLayout(Context context) {
		super(context);
	}

	public ZbugLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZbugLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
