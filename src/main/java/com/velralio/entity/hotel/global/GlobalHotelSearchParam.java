/*
 * Collects the criteria for an international hotel search as public fields: place, stay dates, geo
 * point with radius, star and price bounds, sort, paging and rooms. SearchRadius starts at 3000
 * while every other number starts at zero until set.
 */
package com.velralio.entity.hotel.global;

import com.alibaba.fastjson.JSON;
import com.velralio.entity.BaseParam;

import java.util.Calendar;
import java.util.List;

public class GlobalHotelSearchParam extends BaseParam {

    public static final String TAG = "GlobalHotelSearchParam";

    private static final long serialVersionUID = 1L;
    // 城市名
    public String CityEnName;
    // 国家代码
    public String CountryCode;
    // 目的地id
    public String DestinationId;
    // 入住日期
    public Calendar ArrivalDate;
    // 离店日期
    public Calendar DepartureDate;
    // 酒店名称
    public String PropertyName;
    // 酒店id列表
    public String HotelIdList;
    // 设施
    public String Amenities;
    // 经度
    public double Longitude;
    // 纬度
    public double Latitude;
    // 查询半径
    public int SearchRadius = 3000;
    // 地标名
    public String LandMarkCnName;
    // 最小星级
    public int MinStarRating;
    // 最大星级
    public int MaxStarRating;
    // 最小价格
    public int MinRate;
    // 最大价格
    public int MaxRate;
    // 排序
    public int Sort;
    // 分页索引
    public int PageIndex;
    // 每页记录数
    public int PageSize;
    // 房间列表
    public List<RoomItem> RoomGroup;

    @Override
    public String toString() {
        // fastjson writes out every public field, including the Calendar dates and the RoomGroup
        // list, so any field added later also shows up in this text.
        return JSON.toJSONString(this);
    }

}
