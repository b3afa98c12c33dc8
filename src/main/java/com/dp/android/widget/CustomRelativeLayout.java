package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text field with a clear button; the same view as the payment module's.
 */
public class CustomRelativeLayout extends com.velralio.payment.utils.CustomRelativeLayout {

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}
}
