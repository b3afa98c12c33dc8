/*
 * Holds static shared VupHotel and VupAirTrip instances. When the class loads, it builds the
 * vuporders.asc path inside the app's private files directory.
 */
package com.dp.android.elong.vup;

import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;

public class VupManager {

    private static String vupOrdersPath;

    private static VupHotel hotel = new VupHotel();

    private static VupAirTrip airtrip = new VupAirTrip();

    static {
        // Built once on class load from the package name of BaseApplication.getInstance().
        vupOrdersPath = "/data/data/"
                + AppInfoUtil.getPackageName2(BaseApplication.getInstance())
                + "/files/vuporders.asc";
    }

}
