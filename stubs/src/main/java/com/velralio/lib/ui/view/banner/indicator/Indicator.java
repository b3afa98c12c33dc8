/*
 * Stand-in for the banner widget library's page indicator contract (not served by any registry).
 */
package com.velralio.lib.ui.view.banner.indicator;

import android.view.View;

public interface Indicator {
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
