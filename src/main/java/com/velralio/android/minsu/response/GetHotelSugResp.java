package com.velralio.android.minsu.response;

import com.velralio.android.minsu.entity.SugInfo;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class GetHotelSugResp extends BaseResponse {
    public List<SugInfo> sugInfoList;
}
