package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.velralio.hotel.ui.SuperListView;

/**
 * The discovery list: pull to refresh and load more as in SuperListView, and tells when the user
 * scrolls up or down (the page hides or shows its filter bar).
 */
public class DiscoveryHotelHomeListView extends SuperListView {

    public interface OnUpOrDownScrollListener {
        void upScroll();

        void downScroll();
    }

    private OnUpOrDownScrollListener upOrDownScrollListener;
    private int lastFirstVisible;
    private boolean scrolledUp;

    public DiscoveryHotelHomeListView(Context context) {
        super(context);
    }

    public DiscoveryHotelHomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUpOrDownScrollListener(OnUpOrDownScrollListener listener) {
        this.upOrDownScrollListener = listener;
    }

    /** Loading more is possible again (a later page may follow). */
    public void cancelLastPage() {
        enableLoadMore();
    }

    /** Each change of direction is told once: up when the first visible row moves down the list. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (upOrDownScrollListener != null && firstVisibleItem != lastFirstVisible) {
            boolean up = firstVisibleItem > lastFirstVisible;
            if (up != scrolledUp) {
                scrolledUp = up;
                if (up) {
                    upOrDownScrollListener.upScroll();
                } else {
                    upOrDownScrollListener.downScroll();
                }
            }
        }
        lastFirstVisible = firstVisibleItem;
    }
}
