/*
 * Tab-shown callback. dispatchTabShow ignores a null tab, calls onTabShow first, and passes the
 * tab to the fragment only when the tab has a style.
 */
package com.velralio.lib.ui.view.destination;

public abstract class OnTabShowListener {
    abstract public void onTabShow(CitySelectTab tab);

    void dispatchTabShow(CitySelectTab tab, CitySelectFragment fragment) {
        if (tab != null) {
            onTabShow(tab);
            if (tab.getTabStyle() != null) {
                fragment.setTab(tab);
            }
        }
    }
}
