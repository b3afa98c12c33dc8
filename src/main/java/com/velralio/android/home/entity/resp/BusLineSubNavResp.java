package com.velralio.android.home.entity.resp;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * getBusLineSubNav: the sub-navigation of every business line.
 */
public class BusLineSubNavResp extends BaseResponse {

    public List<BusLineSubNavInfo> data;
}
