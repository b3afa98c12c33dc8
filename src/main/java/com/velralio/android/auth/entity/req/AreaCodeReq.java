package com.velralio.android.auth.entity.req;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * getAreaCode request: language of the area descriptions (1 = Chinese).
 */
public class AreaCodeReq extends RequestOption {
    public int language;
}
