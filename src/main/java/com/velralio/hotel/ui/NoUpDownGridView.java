/*
 * Lets a caller react to taps on empty grid space. Move events are consumed in dispatchTouchEvent
 * before the grid or its items see them, so only the other actions reach onTouchEvent. There, a
 * touch on no item is still passed to the grid, and then the registered listener decides the
 * return value; without a listener the grid behaves normally.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that swallows move events so it never scrolls itself, and reports
 * touches outside any item to a listener.
 */
public class NoUpDownGridView extends GridView {

    OnTouchInvalidPositionListener invalidPositionListener;

    public NoUpDownGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Moves are passed neither to super nor to child items, yet returning true still claims
        // them, so the rest of the gesture keeps arriving here.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public NoUpDownGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public NoUpDownGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (invalidPositionListener == null)
            return super.onTouchEvent(ev);
        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        // pointToPosition gives INVALID_POSITION for points between or below the items.
        final int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (motionPosition == INVALID_POSITION) {
            // The grid still sees the event first so its own touch state stays in step.
            super.onTouchEvent(ev);

            // The listener receives the masked action, such as MotionEvent.ACTION_UP, and its
            // result tells the system whether later events of the gesture should come to this
            // view.
            return invalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
