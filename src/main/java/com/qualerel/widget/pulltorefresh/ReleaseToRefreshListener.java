package com.qualerel.widget.pulltorefresh;

public interface ReleaseToRefreshListener {
    void onReleaseToRefresh();
}
