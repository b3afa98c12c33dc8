package com.velralio.android.minsu.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SearchCityResp extends BaseResponse {
    public List<SearchCityRespItem> RegionResponseData;

    public static class SearchCityRespItem implements Serializable {
        public String ComposedName;
        public boolean IsDestination;
        public int DestinationType;
        public String DestinationId;
        public String DestinationName;
        public int RegionType;
        public String RegionId;
        public String RegionNameCn;
        public String ParentId;
        public String ParentNameCn;
    }
}
