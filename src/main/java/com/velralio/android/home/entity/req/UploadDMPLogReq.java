package com.velralio.android.home.entity.req;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * uploadDMPLog: the device (user id) and where it is: geoType "0" with the located city, "-1"
 * without a location.
 */
public class UploadDMPLogReq extends RequestOption {

    public String userId;
    public String geoType;
    public String cityId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParamsData(String geoType, String cityId) {
        this.geoType = geoType;
        this.cityId = cityId;
    }
}
