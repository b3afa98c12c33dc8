/*
 * Callback given a RectF each time the display matrix changes.
 */
package com.velralio.myelong.ui.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

	void onMatrixChanged(RectF rect);
}
