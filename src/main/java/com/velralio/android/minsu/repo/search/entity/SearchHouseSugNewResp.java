package com.velralio.android.minsu.repo.search.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.ArrayList;

public class SearchHouseSugNewResp extends BaseResponse {
    public ArrayList<SuggestListItem> SuggestList;
    public ArrayList<SuggestListItem> OtherCitySuggestList;
}
