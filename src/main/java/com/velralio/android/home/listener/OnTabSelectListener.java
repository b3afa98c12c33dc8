package com.velralio.android.home.listener;

/**
 * Told which tab of the home search card became selected.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);
}
