/*
 * Closes the picker when a touch is released above the top edge of its pop_layout content, and
 * consumes every touch.
 */
package com.qualerel.android.widget.popupwindow;

import android.view.MotionEvent;
import android.view.View;

import com.qualerel.android.core.R;

/**
 * 监听外部触摸
 */
class CommonPickerTouchListener implements View.OnTouchListener {
    CommonPickerPopupWindow popup;

    public boolean onTouch(View v, MotionEvent event) {

        int height = this.popup.rootView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // Action 1 is MotionEvent.ACTION_UP, so the picker closes when the finger is lifted, not
        // when it first touches.
        if (event.getAction() == 1 && y < height) {//点击外部时关闭
            this.popup.dismiss();
        }
        // Returns true for every event, so the touched view's own touch handling never runs.
        return true;

    }
}
