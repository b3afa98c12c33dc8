/*
 * ScrollView that reports its vertical scroll position to one listener each time it scrolls.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableYScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public ObservableYScrollView(Context context) {
        super(context);
    }

    public ObservableYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super so the scroll state is already updated; only the new vertical offset
        // t is passed on, and the horizontal and old values are dropped.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    /**
     * Replaces any previous listener; null stops notifications.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }
}
