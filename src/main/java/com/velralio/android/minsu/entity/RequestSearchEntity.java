package com.velralio.android.minsu.entity;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class RequestSearchEntity extends BaseResponse {

    List<SearchData> data;

    public List<SearchData> getData() {
        return data;
    }

    public void setData(List<SearchData> data) {
        this.data = data;
    }
}
