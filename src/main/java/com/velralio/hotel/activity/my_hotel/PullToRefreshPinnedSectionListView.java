package com.velralio.hotel.activity.my_hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class PullToRefreshPinnedSectionListView extends PinnedSectionListView implements AbsListView.OnScrollListener {

    private PullToRefreshBase.OnRefreshListener refreshListener;
    private boolean bottomAutoRefreshAble;
    private boolean refreshing;

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCurrentBottomAutoRefreshAble(boolean able) {
        this.bottomAutoRefreshAble = able;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void refreshFromTop() {
        if (refreshListener != null && !refreshing) {
            refreshing = refreshListener.onRefresh(PullToRefreshBase.REFRESH_TOP);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (bottomAutoRefreshAble && !refreshing && refreshListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            refreshing = true;
            refreshing = refreshListener.onRefresh(PullToRefreshBase.REFRESH_BOTTOM);
        }
    }
}
