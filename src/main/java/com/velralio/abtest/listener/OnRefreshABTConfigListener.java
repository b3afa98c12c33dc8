package com.velralio.abtest.listener;

/**
 * Told when a new A/B test configuration has been applied.
 */
public interface OnRefreshABTConfigListener {
    void onRefresh();
}
