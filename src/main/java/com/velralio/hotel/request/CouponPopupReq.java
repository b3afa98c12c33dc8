package com.velralio.hotel.request;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;

public class CouponPopupReq extends RequestOption {
    public String appLoginTipType;
    public String brand;
    public String endDate;
    private JSONObject jsonParam;
    public String keyword;
    public String localCity;
    public String localPage;
    public String searchCity;
    public String startDate;
    private int tag;

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
