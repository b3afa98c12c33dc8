package com.velralio.entity;

import com.velralio.framework.netmid.response.BaseResponse;

public class MinSuInfoResp extends BaseResponse {
    public String Uid;
}
