/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While its content is
 * away from the top and bottom, it asks the parent not to intercept touches. Once a scroll lands
 * exactly on either end, it hands control back and cancels the rest of that gesture, and the next
 * ACTION_DOWN clears the edge flag.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollableEditText extends EditText {
    private int scrollRange;
    private boolean atScrollEdge = false;

    public ScrollableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableEditText(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.atScrollEdge = false;
        }
        if (this.atScrollEdge) {
            // Turning the remaining events into ACTION_CANCEL stops the text from acting on them
            // after the parent takes over.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The distance the text can scroll. For example, a 600 px layout with 20 px top and bottom
        // padding in a 300 px view gives a range of 340.
        this.scrollRange = ((getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom()) - getMeasuredHeight());
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if ((t == this.scrollRange) || (t == 0)) {
            getParent().requestDisallowInterceptTouchEvent(false);
            this.atScrollEdge = true;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        if (!this.atScrollEdge) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return onTouchEvent;
    }
}
