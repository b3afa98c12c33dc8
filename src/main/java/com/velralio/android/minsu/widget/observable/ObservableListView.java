package com.velralio.android.minsu.widget.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ObservableListView extends ListView {
    private ObservableScrollViewCallbacks callbacks;
    private ScrollState scrollState = ScrollState.STOP;
    private int prevFirstVisiblePosition;
    private int prevFirstVisibleTop;
    private int scrollY;
    private boolean dragging;
    private boolean firstScroll;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = getChildAt(0);
                if (callbacks == null || first == null) {
                    return;
                }
                int top = first.getTop();
                int delta = firstVisibleItem == prevFirstVisiblePosition ? prevFirstVisibleTop - top
                        : (firstVisibleItem > prevFirstVisiblePosition ? first.getHeight() : -first.getHeight());
                if (delta != 0) {
                    scrollY += delta;
                    scrollState = delta > 0 ? ScrollState.UP : ScrollState.DOWN;
                    callbacks.onScrollChanged(scrollY, firstScroll, dragging);
                    firstScroll = false;
                }
                prevFirstVisiblePosition = firstVisibleItem;
                prevFirstVisibleTop = top;
            }
        });
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    public ScrollState getScrollState() {
        return scrollState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = dragging = true;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (callbacks != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            callbacks.onUpOrCancelMotionEvent(scrollState);
        }
        return super.onTouchEvent(ev);
    }
}
