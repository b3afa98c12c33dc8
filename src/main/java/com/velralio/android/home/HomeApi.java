/*
 * Lists the home module's server endpoints. Each constant holds an endpoint name, a path segment,
 * a request type (GET or POST with a body) and a queue level. Request code passes a constant as an
 * IHusky and reads these values through the getters. getUrl adds AppConstants.baseApiUrl each time
 * it is called, so the full URL uses the base value current at that call.
 */
package com.velralio.android.home;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum HomeApi implements IHusky {
    /**
     * AdvInfos and AdvInfos2 share the "adv/" path and differ only in name.
     */
    AdvInfos("advInfos", "adv/",
            ReqType.JAVA_GET),
    AdvInfos2("advInfos2", "adv/",
            ReqType.JAVA_GET),
    getHomePagePushInfo("getHomePagePushInfo", "hotel/",
            ReqType.JAVA_GET),
    UserRankInfo("UserRankInfo", "user/",
            ReqType.JAVA_GET),

    getBannerList("getBannerList", "mtools/", ReqType.JAVA_GET),

    /**
     * A name can carry a sub-path. getTabConfig sends "scenery/getTabConfig" under "mtools/", so
     * getUrl gives baseApiUrl + "mtools/" and the sub-path stays in the name.
     */
    getTabConfig("scenery/getTabConfig", "mtools/", ReqType.JAVA_POST_BODY),

    getHotSaleRecommend("scenery/getHotSaleRecommend", "mtools/", ReqType.JAVA_POST_BODY),

    getSceneryRankingList("scenery/getSceneryRankingList", "mtools/", ReqType.JAVA_POST_BODY),

    ReqBonus("checkEligibleForBonus", "myelong/",
            ReqType.JAVA_GET),
    GetStatutoryHoliday("getStatutoryHoliday", "hotel/",
            ReqType.JAVA_GET),
    getHotelFilterInfoPreference("getHotelFilterInfoPreference", "hotel/", ReqType.JAVA_GET),
    cities("cities", "hotel/", ReqType.JAVA_GET),
    getHotHotelCity("getHotCitiesInSearch", "hotel/", ReqType.JAVA_GET),
    CashAmountByBizType("cashAmountByBizType", "myelong/", ReqType.JAVA_GET),

    //飞机频道配置
    getFlightConfig("config/common", "appFrameApi/", ReqType.JAVA_GET),

    getSkipGlobalHotelCityList("getSkipGlobalHotelCityList", HomeConstants.HOTEL_PATH, ReqType.JAVA_GET),
    //根据城市名查询城市ID
    getCityIdByNameOrLongLng("getCityIdByNameOrLongLng", HomeConstants.HOTEL_PATH, ReqType.JAVA_GET),
    /**
     * This uses the same name as AdvInfos but takes its path from HomeConstants.AD_PATH.
     */
    clientAdRequest("advInfos", HomeConstants.AD_PATH, ReqType.JAVA_GET),

    /**
     * The explicit queue level 2 equals the default that the three-argument constructor applies.
     */
    hotCityList("hotCityList", HomeConstants.IHOTEL_PATH, ReqType.JAVA_GET, 2),


    toPageListTypeInfo("toPageListTypeInfo", HomeConstants.IHOTEL_PATH, ReqType.JAVA_GET),
    // 获取app最新版本
    getVersionInfo("getVersionInfo", "mtools/", ReqType.JAVA_GET),

    getHotelUntripOrders("getHotelUntripOrders", "myelong/", ReqType.JAVA_GET),
    //获取余额
    getBalanceCount("getBalanceCount", "myelong/", ReqType.JAVA_GET),

    getHongbaoCome("appNewCustomerBonus", "mtools/", ReqType.JAVA_POST_BODY), //获取红包活动信息

    getBusLineSubNav("getBusLineSubNav", "mtools/", ReqType.JAVA_GET),   //获取头部tab

    getSaleChannelConfig("getSaleChannelConfig", "mtools/", ReqType.JAVA_GET),   //获取channel活动

    getSuperScriptConfig("getSuperScriptConfig", "mtools/", ReqType.JAVA_GET),

    getTcGlobalRes("getTcGlobalRes", HomeConstants.GLOBAL_RES_PATH, ReqType.JAVA_GET),
    /**
     * The path is built by joining HomeConstants.RECEIVE_UV_BASE_PATH with "promotion/uv/".
     */
    receiveUv("receiveUv", HomeConstants.RECEIVE_UV_BASE_PATH + "promotion/uv/", ReqType.JAVA_GET),
    contentResource("contentResource", "mtools/", ReqType.JAVA_GET),
    //获取火车通知
    getTrainNotice("getTrainNotice", "myelong/", ReqType.JAVA_GET),

    getAppTips("getAppTips", "mtools/", ReqType.JAVA_GET),

    getHotelOrder("getHotelOrder", "myelong/", ReqType.JAVA_GET),

    getHomepageOrderList("getHomepageOrderList", "hotel/", ReqType.JAVA_GET),

    getTodayOrderListV2("getTodayOrderListV2", "myelong/", ReqType.JAVA_GET),

    urgeConfirmOrder("urgeConfirmOrder", "myelong/", ReqType.JAVA_GET),

    getHotelDetailWithoutProduct("getHotelDetailWithoutProduct", HomeConstants.HOTEL_PATH, ReqType.JAVA_POST_BODY),

    updateOrderStatus("updateOrderStatus", "myelong/", ReqType.JAVA_POST_BODY),

    getHomeTaskInfo("getHomeTaskInfo", "mtools/", ReqType.JAVA_GET),

    uploadDMPLog("uploadDMPLog", "hotel/", ReqType.JAVA_GET),

    ignoreComment("ignoreComment", "hotel/", ReqType.JAVA_GET),

    iHotelListV2Req("hotelList", HomeConstants.IHOTEL_PATH, ReqType.JAVA_GET),
    iHotelListHeadImage("hotelListHeadImage", HomeConstants.IHOTEL_PATH, ReqType.JAVA_GET),
    showActivity("showActivity", "myelong/", ReqType.JAVA_GET),

    coordinate("mapping/coordinate", HomeConstants.MAPPING_PATH, ReqType.JAVA_GET),

    activityBanner("activityBanner", HomeConstants.ACTIVITY_BANNER_PATH, ReqType.JAVA_GET),

    getAppConfig("getAppConfig", "mtools/", ReqType.JAVA_GET),

    getCommonBanner("getCommonBanner", "mtools/", ReqType.JAVA_GET),

    /**
     * These seven constants share the "teactivity/cdc/" path, send POST bodies, and keep a "dl/"
     * prefix in the name.
     */
    addCollect("dl/addCollect", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    getDLChannel("dl/getChannel", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    getVideoList("dl/getVideoList", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    getVideoOne("dl/getVideoOne", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    addShare("dl/addShare", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    getComment("dl/getComment", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    saveComment("dl/saveComment", "teactivity/cdc/", ReqType.JAVA_POST_BODY),
    /**
     * This semicolon ends the constant list, and the trailing comma before it is legal.
     */
    ;

    /**
     * Each enum constant is a single shared instance, so the setters below change these values for
     * every caller in the process.
     */
    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    HomeApi(String name, String url, ReqType type) {
        // Omitting the level gives queue level 2.
        this(name, url, type, 2);
    }

    HomeApi(String name, String url, ReqType type, int queneLev) {
        this.setName(name);
        this.setUrl(url);
        this.setType(type);
        this.setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        // Only the path is stored, and the base is added here. For example, cities returns
        // AppConstants.baseApiUrl + "hotel/".
        return AppConstants.baseApiUrl + url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        // Expects the path without the base, since getUrl adds the base again.
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the raw url field, so the output lacks the base that getUrl adds.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}
