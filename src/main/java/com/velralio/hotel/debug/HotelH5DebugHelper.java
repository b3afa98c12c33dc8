/*
 * Rewrites H5 page URLs between the production and test hosts. The direction comes either from the
 * HOTEL_H5_DEBUG preference (default off) or from the build's debug mode.
 */
package com.velralio.hotel.debug;

import com.dp.android.elong.IConfig;
import com.velralio.base.utils.BasePrefUtil;

/**
 * 酒店H5端切换环境工具
 */

public class HotelH5DebugHelper {

    public static String productionHost = "https://h5.example";
    public static String testHost = "http://h5-test.example";

    /**
     * 根据用户开关切换url
     */
    public static String toggleHostByPref(String url) {
        String h5Url = url;
        if (BasePrefUtil.getValueOrDefault("HOTEL_H5_DEBUG", false)) {
            if (h5Url.contains(productionHost)) {
                h5Url = h5Url.replace(productionHost, testHost);
            }
        } else {
            if (h5Url.contains(testHost)) {
                h5Url = h5Url.replace(testHost, productionHost);
            }
        }
        return h5Url;
    }

    /**
     * 根据当前编译模式切换host
     */
    public static String toggleHostByConfig(String url) {

        String h5Url = url;

        if (IConfig.isDebugMode()) {
            if (h5Url.contains(productionHost)) {
                h5Url = h5Url.replace(productionHost, testHost);
            }
        } else {
            if (h5Url.contains(testHost)) {
                h5Url = h5Url.replace(testHost, productionHost);
            }
        }

        return h5Url;
    }
}
