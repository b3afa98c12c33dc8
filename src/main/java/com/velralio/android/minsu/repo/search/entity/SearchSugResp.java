package com.velralio.android.minsu.repo.search.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SearchSugResp extends BaseResponse {
    public List<HotSearchItem> HotSearchItems;
    public List<HotBusinessArea> HotBusinessAreas;

    public static class HotSearchItem implements Serializable {
        public String Title;
        public String Url;
    }
}
