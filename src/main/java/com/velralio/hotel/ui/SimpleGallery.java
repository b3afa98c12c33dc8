package com.velralio.hotel.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * A Gallery that skips layout right after scrolling and reports flings past the last item.
 *
 */
public class SimpleGallery extends Gallery {

    public SimpleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // enhance drawing
        setAlwaysDrawnWithCacheEnabled(true);
    }

    /**
     * Press left or right navigation button depending on direction direction of fling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final int keyCode;
        // Each fling is turned into one D-pad press, so a fling moves the selection by one item. A
        // rightward finger moves to the previous item; equal X counts as a move to the next.
        if (isFlingRightward(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

            int galleryPos = getSelectedItemPosition();
            // this will be the last image, notify the listener
            SpinnerAdapter adapter = getAdapter();
            if (adapter != null) {
                // Reported before the key press, when a fling toward the next item starts from the
                // last item.
                if (galleryPos == adapter.getCount() - 1 && scrollListener != null) {
                    scrollListener.onScrollEnd(this, galleryPos);
                }
            }
        }

        onKeyDown(keyCode, null);
        return true;
    }

    /**
     * To improve the speed of layout we remember (and later use) the last time a scrolling was performed.
     */
    private long lastScrollTime;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // If a scroll has taken place, don't do expensive layout if it occurred immediately after.
        if (Math.abs(SystemClock.uptimeMillis() - lastScrollTime) > 250) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Call super and then remember the time a scroll occurred.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Record the time of the scroll event (used in layout)
        lastScrollTime = SystemClock.uptimeMillis();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Returns true if the fling is in the rightwards direction. Which means a press of KEYCODE_DPAD_LEFT occurs.
     */
    private boolean isFlingRightward(MotionEvent e1, MotionEvent e2) {
        return (e2.getX() > e1.getX());
    }

    private OnScrollEndListener scrollListener;

    /**
     * Listener that is notified when a fling towards the next item happens while the last item is selected.
     */
    public interface OnScrollEndListener {
        void onScrollEnd(Gallery appGallery, int index);
    }

    public void setScrollListener(OnScrollEndListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
