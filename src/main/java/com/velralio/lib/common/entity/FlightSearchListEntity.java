/*
 * A serializable bag of public flight search fields: cities, airports, dates, passenger counts,
 * airline, seat and sort type, and origin flags. The caller fills it and passes it along whole,
 * and since it has no methods, nothing checks the values.
 */
package com.velralio.lib.common.entity;

import java.io.Serializable;

/**
 * 跳转 TE 时 查询条件参数封装
 */
public class FlightSearchListEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public String leaveCityName;
    public String fromairport;
    public String toairport;
    public String arriveCityName;
    public String selectetDay;
    public String returnDay;
    // 成人数
    public int adultNum;
    // 儿童数
    public int childNum;
    // 婴幼儿数
    public int baby;
    // 航班公司编码
    public String airCorpCode;
    // 航班公司名称
    public String airCompanyName;
    //是否往返
    public boolean isRound;
    //是否有 机场 起飞到达
    public int hasAirPortStart;   //机场起飞
    public int hasAirPortArrival; //机场到达
    //座位类型
    public String seatType;
    //排序类型
    public String sortType;
    public String departCity;
    public String arriveCity;
    public String pageOrigin;   //页面来源
    public String chmap;
    public String type;
    public String comeFrom;
    public int kids;
    public String config;
    public boolean fromHomeSearch;

}
