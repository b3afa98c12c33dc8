package com.velralio.android.hotelcontainer.utils;

import com.dp.android.elong.IConfig;

public class CommonUtils {
    /**
     * The value comes straight from IConfig.isDebugMode() and is not cached.
     */
    public static boolean isDebugMode() {
        return IConfig.isDebugMode();
    }
}
