/*
 * Callback with a scale factor and the focus point of each scale change.
 */
package com.velralio.myelong.ui.photoview;

public interface OnScaleChangedListener {
	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
