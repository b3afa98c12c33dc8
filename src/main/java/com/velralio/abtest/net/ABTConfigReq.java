/*
 * Request for the whole A/B config, naming the device, area, platform, app version and reference
 * id; its field initializers read ABTUtils.getConfig, so building one before setConfig throws.
 */
package com.velralio.abtest.net;

import com.velralio.abtest.ABTUtils;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.utils.DeviceInfoUtil;

public class ABTConfigReq extends BaseRequest{
    public String deviceId = DeviceInfoUtil.getDeviceIdFromApp();
    public String area = ABTUtils.getConfig().getSupport().getAreaName();
    public String platform = "Android";
    public String version = ABTUtils.getConfig().getSupport().getVersion();
    public String refId = ABTUtils.getConfig().getSupport().getRefId();
}
