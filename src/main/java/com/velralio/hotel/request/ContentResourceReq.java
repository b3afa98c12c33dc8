package com.velralio.hotel.request;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;

public class ContentResourceReq extends RequestOption {
    public String channel;
    private JSONObject jsonParam;
    public String page;
    public String positionId;
    public String productLine;
    private int tag;

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
