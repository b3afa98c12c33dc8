package com.velralio.android.home.entity.resp;

import com.velralio.android.home.entity.FlightConfig;
import com.velralio.framework.netmid.response.BaseResponse;

/**
 * config/common: the flight channel's configuration.
 */
public class FlightConfigResp extends BaseResponse {

    public FlightConfig data;
}
