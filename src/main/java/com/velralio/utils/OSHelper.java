package com.velralio.utils;

import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;

/**
 * Device-vendor set-up run at start. Huawei's HMS agent connects only on Huawei devices; its push
 * channel is started later by TEPushManager (PrivacyInitializer, after the privacy consent), so
 * start-up only finds out whether this is such a device.
 */
public class OSHelper {

    private static boolean hmsDevice;

    public static void initHmsAgent() {
        hmsDevice = DeviceInfoUtil.isHuaweiDevice();
        LogUtil.logInfo("OSHelper", "initHmsAgent hmsDevice=" + hmsDevice);
    }
}
