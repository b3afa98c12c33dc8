/*
 * A GridView that cannot be scrolled by touch.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/************************** 
 * 功能 :禁止上下滚动的GridView
 **************************/
public class NoUpDownGridView extends GridView {

    public NoUpDownGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoUpDownGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoUpDownGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Move events are reported as handled without reaching the grid, so it never scrolls; down
        // and up events still pass through, which keeps item taps working.
        return (event.getAction() == MotionEvent.ACTION_MOVE) ? true : super.dispatchTouchEvent(event);
    }
}
