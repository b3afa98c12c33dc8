package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.velralio.hotel.ui.SuperListView;

/**
 * The discovery hotel lists: load more as in SuperListView, pull to refresh only when allowed,
 * and tells (isScroll) while a list is moving, so the banner pager (MyViewPage) holds its
 * automatic page turns meanwhile.
 */
public class DiscoveryHotelListView extends SuperListView {

    public static boolean isScroll;

    public DiscoveryHotelListView(Context context) {
        super(context);
    }

    public DiscoveryHotelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: the list takes no pull-to-refresh. */
    public void setmIsRefreshable(boolean refreshable) {
        if (!refreshable) {
            setOnRefreshListener(null);
        }
    }

    /** Loading more is possible again (a later page may follow). */
    public void cancelLastPage() {
        enableLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScroll = scrollState != SCROLL_STATE_IDLE;
        super.onScrollStateChanged(view, scrollState);
    }
}
