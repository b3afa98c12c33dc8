package com.velralio.android.hotelcontainer.utils;

import com.velralio.base.utils.BaseAppInfoUtil;

public class CommonUtils {
    /**
     * The value comes straight from BaseAppInfoUtil.isForeground() and is not cached.
     */
    public static boolean isDebugMode() {
        return BaseAppInfoUtil.isForeground();
    }
}
