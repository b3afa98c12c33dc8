/*
 * Callback for a home tab change, with Baidu location and search flags.
 */
package com.velralio.hotel.interfaces;

import com.baidu.location.BDLocation;

public interface onHomeTabChangeInterface {
    public void onHomeTabChanged(int tabIndex, BDLocation locationInfo, boolean isSearchByKeyword, boolean needLocation);
}
