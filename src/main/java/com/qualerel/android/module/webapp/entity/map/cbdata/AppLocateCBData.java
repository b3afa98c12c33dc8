/*
 * Plain data holder for a locate result, with public fields for a permission flag, a location, a
 * selected place and a usual place, and no logic.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import com.dp.android.webapp.entity.map.cbdata.LocationInfo;
import com.dp.android.webapp.entity.map.cbdata.UsualPlaceInfo;
import com.qualerel.android.module.webapp.entity.base.BaseCBObject;

public class AppLocateCBData extends BaseCBObject {
    // ”0":表示未开启定位权限, ”1":表示已开启
    public String locationSwitch;
    /**
     * Like every field here, this stays null unless a caller assigns it.
     */
    public LocationInfo locationInfo;
    public SelectedPlaceInfo selectedPlaceInfo;
    /**
     * Typed UsualPlaceInfo, not the PermanentPlaceInfo that MemoryCache keeps.
     */
    public UsualPlaceInfo permanentPlaceInfo;
}
