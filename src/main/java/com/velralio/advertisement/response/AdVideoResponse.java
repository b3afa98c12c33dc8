package com.velralio.advertisement.response;

import com.velralio.advertisement.entity.AdActivityList;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * adList返回
 */
public class AdVideoResponse extends BaseResponse {

    /**
     * ad
     */
    public List<AdActivityList> data;
}
