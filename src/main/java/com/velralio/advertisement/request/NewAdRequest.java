/*
 * Ad request body with location, channel, slot, ad id, query, keywords and display-type fields,
 * all public strings the caller fills in before sending. Only carrier gets a value at
 * construction, read from the device; every other field stays null unless set.
 */
package com.velralio.advertisement.request;

import android.content.Context;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * Ad请求
 * 
 */
public class NewAdRequest extends BaseRequest {
    /**
     * 国家
     */
    public String country;

    /**
     * 当前位置所在省份
     */
    public String province;

    /**
     * 当前位置所在城市
     */
    public String city;

    /**
     * 城市id
     */
    public String cityId;

    /**
     * 当前位置所在区域
     */
    public String region;

    /**
     * 投放到的渠道名称
     */
    public String channelID;

    /**
     * 广告位ID
     */
    public String positionId;

    /**
     * 广告id
     */
    public String adid;

    /**
     * 渠道商定义，表示期望客人看见的广告类型
     */
    public String query;

    /**
     * 当前设备所属运营商名称
     */
    public String carrier = DeviceInfoUtil.getOperatorName();

    /**
     * 当前设备MAC地址
     */
    public String mac;

    /**
     * 关键字，如目的地
     */
    public String keywords;

    /**
     * 0：悬浮挂件（默认），1：半屏广告
     */
    public String immersionType;

    /**
     * The context is passed only to the base request.
     */
    public NewAdRequest(Context context) {
        super(context);
    }

}
