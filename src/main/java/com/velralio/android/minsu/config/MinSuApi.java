/*
 * Lists the home-stay endpoints as IHusky constants, each holding a path name, a base path, a
 * request type and a queue level of 2. Entries given only a name and type take
 * MinSuConstant.BASE_PATH as base path, while GetStatutoryHoliday and getHomestayIndexData pass
 * their own. getUrl prefixes the base path with the server URL from BaseConstants; the name is
 * read separately through getName.
 */
package com.velralio.android.minsu.config;

import com.velralio.base.config.BaseConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * 酒店的接口枚举类型
 */
public enum MinSuApi implements IHusky {

    getCityList("house/getCityList", ReqType.JAVA_GET),//获取城市列表
    getCityInfo("poi/getCityInfo", ReqType.JAVA_GET),//定位接口

    /**
     * 根据关键字获取联想地名信息
     */
    destinationSuggest("suggest/destinationSuggest", ReqType.JAVA_GET),
    GetStatutoryHoliday("getStatutoryHoliday", "hotel/", ReqType.JAVA_GET),

    /**
     * 获取民宿目的地Suggest
     */
    houseSuggestV("suggest/houseSuggestV", ReqType.JAVA_GET),

    /**
     * 获取民宿目的地Suggest
     */
    houseSuggestNew("suggest/houseSuggestNew", ReqType.JAVA_GET),
    
    /**
     * 搜索联想关键字
     */
    searchSuggest("suggest/searchSuggest", ReqType.JAVA_GET),
    
    /** 获取城市的完整列表*/
    getAllCityList("house/getCityListAll", ReqType.JAVA_GET),
    
    /** 获取民宿主页数据*/
    getHomestayIndexData("getHomestayIndexData", "hotel/", ReqType.JAVA_GET);


    private String name;
    private String url;
    private ReqType type;
    private int queueLev;

    MinSuApi(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    MinSuApi(String name, ReqType type) {
        this(name, MinSuConstant.BASE_PATH, type, 2);
    }

    MinSuApi(String name, String url, ReqType type, int queueLev) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.queueLev = queueLev;
    }

    public String getName() {
        return this.name;
    }

    public int getQueneLev() {
        return this.queueLev;
    }

    public ReqType getType() {
        return this.type;
    }

    /**
     * The server part is read on each call, so later changes to it in BaseConstants show up here.
     */
    public String getUrl() {
        return BaseConstants.BaseServer.getServerUrl() + this.url;
    }

    /**
     * Enum constants are single shared instances, so this changes the base path for every later
     * user of that constant.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
