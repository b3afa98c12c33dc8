package com.velralio.countly.listener;

/**
 * Told when the MVT (A/B experiment) configuration has been refreshed.
 */
public interface OnRefreshMvtConfigListener {
    void onRefreshSuccess();
}
