/*
 * Request body that posts a user's hotel filter preferences: per-city price settings, a star code,
 * further filter entries and a travel type ID.
 */
package com.velralio.myelong.activity.preference.entity;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class HotelFilterPreferencePostReq extends RequestOption {
    // 所属城市筛选偏好列表
    public List<CityAndPrice> city;
    // 星级代码
    public String starcode;
    // 其余的酒店筛选偏好信息
    public List<HotelFilterInfo> hotelFilterInfo;
    // 旅行类型ID
    public int traveTypeId;
}
