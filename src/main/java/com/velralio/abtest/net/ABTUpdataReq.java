/*
 * Request reporting the variant assigned for one experiment; deviceId comes from the configured
 * IABTSupport, and version holds the variant letter.
 */
package com.velralio.abtest.net;

import com.velralio.abtest.ABTUtils;
import com.velralio.base.http.BaseRequest;

public class ABTUpdataReq extends BaseRequest {
    public String deviceId = ABTUtils.getConfig().getSupport().getDeviceId();
    public String expNo;
    public String version;


    public ABTUpdataReq(String expNo, String version) {
        super();
        this.expNo = expNo;
        this.version = version;
    }
}
