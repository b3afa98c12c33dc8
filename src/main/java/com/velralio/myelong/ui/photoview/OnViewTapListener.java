/*
 * Callback for a tap on the view, with its x and y coordinates.
 */
package com.velralio.myelong.ui.photoview;

import android.view.View;

public interface OnViewTapListener {

	void onViewTap(View view, float x, float y);
}
