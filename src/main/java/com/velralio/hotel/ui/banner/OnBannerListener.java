package com.velralio.hotel.ui.banner;

/**
 * Callbacks for banner page selection, scrolling and clicks.
 */
public interface OnBannerListener {

    public void onItemSelected(int position);

    public void onBannerScrolled(int position);

    public void onBannerClick();

    /** A click on the page at the position; listeners that don't care where take the plain click. */
    default void onBannerClick(int position) {
        onBannerClick();
    }
}
