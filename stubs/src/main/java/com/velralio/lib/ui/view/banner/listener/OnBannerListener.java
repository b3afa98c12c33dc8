/*
 * Stand-in for the banner widget library's click listener (com.velralio.lib.ui.view.banner, not
 * served by any registry): called members only.
 */
package com.velralio.lib.ui.view.banner.listener;

public interface OnBannerListener {
    void onBannerClick(Object data, int position);
}
