package com.velralio.hotel.ui.banner;

/**
 * Callbacks for banner page selection, scrolling and clicks.
 */
public interface OnBannerListener {

    public void onItemSelected(int position);

    public void onBannerScrolled(int position);

    public void onBannerClick();
}
