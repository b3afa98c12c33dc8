/*
 * Returns the ad position ID for the running app: the lite package name gets its own fixed ID, and
 * every other package gets one shared fixed ID.
 */
package com.velralio.android.home.utils;

import android.content.Context;

import com.velralio.common.config.CommonConstants;
import com.velralio.common.utils.AppInfoUtil;

public class AdPositionIdUtil {

    /**
     * 获取广告位ID
     */
    public static String getAdPositionId(Context context) {
        if ("com.velralio.app.lite".equals(AppInfoUtil.getPackageName2(context))) {
            return "su116cy7h12bz";
        }
        int serverIndex = CommonConstants.Server.getServerIndex();
        if (serverIndex == 1) {
        }
        return "jnrbwzmvqew9p";
    }
}
