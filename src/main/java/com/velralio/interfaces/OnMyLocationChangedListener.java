package com.velralio.interfaces;

import com.baidu.location.BDLocation;

/**
 * Told of each new location fix (Baidu coordinates).
 */
public interface OnMyLocationChangedListener {
    void onMyLocationChanged(BDLocation location);
}
