/*
 * Callback invoked with no arguments when a novel is clicked.
 */
package com.velralio.hotel.activity.hotellist;

public interface OnNovelClickCallBack {
    void onNovelClick();
}
