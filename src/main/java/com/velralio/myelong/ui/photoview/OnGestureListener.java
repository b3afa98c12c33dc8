/*
 * Receives drag deltas, pinch scale with its focus point, and fling start and velocity.
 */
package com.velralio.myelong.ui.photoview;

interface OnGestureListener {
	void onDrag(float dx, float dy);
	void onScale(float scaleFactor, float focusX, float focusY);
	void onFling(float startX, float startY, float velocityX, float velocityY);
}
