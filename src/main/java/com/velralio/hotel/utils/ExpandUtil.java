/*
 * Shows a view after asking it to measure itself; the two methods run identical steps.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ExpandUtil {

	public static void expand(Activity mActivity, View v) {
		v.measure(-1, -2);
		v.getMeasuredHeight();
		v.setVisibility(View.VISIBLE);
	}

	public static void expandWithParams(Activity mActivity, View v, ViewGroup.LayoutParams params) {
		v.measure(-1, -2);
		v.getMeasuredHeight();
		v.setVisibility(View.VISIBLE);
	}

}
