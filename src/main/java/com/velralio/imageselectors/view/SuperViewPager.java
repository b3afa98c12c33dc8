/*
 * Subclasses ViewPager with no added behaviour; both constructors forward to the parent for
 * creation in code or from XML.
 */
package com.velralio.imageselectors.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SuperViewPager extends ViewPager {

	public SuperViewPager(Context context) {
		super(context);
	}

	public SuperViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
