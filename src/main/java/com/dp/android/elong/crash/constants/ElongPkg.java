/*
 * Lists the package names treated as the suite's own apps. isElongApp decides the crash handler's
 * gating and data sources from them.
 */
package com.dp.android.elong.crash.constants;

import android.text.TextUtils;

public enum ElongPkg {

    TRAVEL_PKG_NAME("com.dp.android.elong"), // 旅行包名

    HOTEL_PKG_NAME("com.velralio.hotel.ui"), // 酒店包名

    LITE_TRAVEL_PKG_NAME("com.velralio.app.lite");// 精简版旅行包名

    private String value;

    private ElongPkg(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static boolean isElongApp(String pkgName) {

        // Null or empty names return false. Other names must equal one value exactly, including
        // case.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        ElongPkg[] pkgs = values();
        for (ElongPkg pkg : pkgs) {
            if (pkgName.equals(pkg.getValue())) {
                return true;
            }
        }

        return false;
    }


}
