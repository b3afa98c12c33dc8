/*
 * Callback that receives horizontal and vertical drag deltas for each step.
 */
package com.velralio.myelong.ui.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
