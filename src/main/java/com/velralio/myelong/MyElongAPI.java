package com.velralio.myelong;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * The account module's requests: endpoint name, path prefix, request type and queue level (2 unless given).
 * getUrl joins the prefix to AppConstants.baseApiUrl on every call.
 */
public enum MyElongAPI implements IHusky {
    // 用户
    UserRankInfo("UserRankInfo", "user/", ReqType.JAVA_GET),
    userInfo("userInfo", "user/", ReqType.JAVA_GET),
    editProfile("editProfile", "user/", ReqType.JAVA_POST_BODY),
    bindingStatus("bindingStatus", "user/", ReqType.JAVA_GET),
    getCertificationInfo("getCertificationInfo", "user/", ReqType.JAVA_GET),
    sendSms("mobileValidCode", "user/", ReqType.JAVA_POST_BODY),
    // 个人中心
    getAssetConfig("getAssetConfig", "myelong/", ReqType.JAVA_GET),
    getMemberServiceConfig("getMemberServiceConfig", "myelong/", ReqType.JAVA_GET),
    getRecentOrderNumByType("getRecentOrderNumByType", "myelong/", ReqType.JAVA_GET),
    getMyWalletInfo("getMyWalletInfo", "myelong/", ReqType.JAVA_GET),
    cashAmountByBizType("cashAmountByBizType", "myelong/", ReqType.JAVA_GET),
    verifyCashAccountPwd("verifyCashAccountPwd", "myelong/", ReqType.JAVA_POST_BODY),
    getSignInInfo("getSignInInfo", "myelong/", ReqType.JAVA_GET),
    userIntegralStatus("userIntegralStatus", "myelong/", ReqType.JAVA_GET),
    getMessageBoxScanCount("getMessageBoxScanCount", "myelong/", ReqType.JAVA_GET),
    contentResource("contentResource", "mtools/", ReqType.JAVA_GET),
    getAppConfig("getAppConfig", "mtools/", ReqType.JAVA_GET),
    getAdvInfos("advInfos", "adv/", ReqType.JAVA_GET),
    globalcountry("globalcountry", "mtools/", ReqType.JAVA_GET),
    nps("nps", "mtools/", ReqType.JAVA_GET),
    submitNps("submitNps", "mtools/", ReqType.JAVA_POST_BODY),
    getIdCardByOCR("getIdCardByOCR", "mtools/", ReqType.JAVA_POST_BODY),
    getPassportByOCR("getPassportByOCR", "mtools/", ReqType.JAVA_POST_BODY),
    // 浏览历史
    saveBrowseHistory("saveBrowseHistory", "myelong/", ReqType.JAVA_POST_BODY),
    getMemBrowseHistory("getMemBrowseHistory", "myelong/", ReqType.JAVA_GET),
    getNoMemBrowseHistory("getNoMemBrowseHistory", "myelong/", ReqType.JAVA_POST_BODY),
    deleteMemBrowseHistory("deleteMemBrowseHistory", "myelong/", ReqType.JAVA_POST_BODY),
    // 收藏
    getFavoriteInfos("getFavoriteInfos", "myelong/", ReqType.JAVA_GET),
    getCityFavorites("getCityFavorites", "myelong/", ReqType.JAVA_GET),
    deleteFavorite("deleteFavorite", "myelong/", ReqType.JAVA_POST_BODY),
    // 会员中心、里程商城
    getRankAndRights("getRankAndRights", "myelong/", ReqType.JAVA_GET),
    getStatisticsExp("getStatisticsExp", "myelong/", ReqType.JAVA_GET),
    getExpDetail("getExpDetail", "myelong/", ReqType.JAVA_GET),
    getAllGoods("getAllGoods", "myelong/", ReqType.JAVA_GET),
    getNowState("getNowState", "myelong/", ReqType.JAVA_GET),
    useablecredits("useablecredits", "myelong/", ReqType.JAVA_GET),
    getMileageGoods("getMileageGoods", "myelong/", ReqType.JAVA_GET),
    getStationList("getStationList", "myelong/", ReqType.JAVA_GET),
    grantFlyWelfareInfo("grantFlyWelfareInfo", "myelong/", ReqType.JAVA_POST_BODY),
    // 订单
    getTodayOrderList("getTodayOrderListV2", "myelong/", ReqType.JAVA_GET),
    getHotelOrder("getHotelOrder", "myelong/", ReqType.JAVA_GET),
    getHotelOrdersByType("getHotelOrdersByType", "myelong/", ReqType.JAVA_GET),
    cancelHotelOrder("cancelHotelOrder", "myelong/", ReqType.JAVA_POST_BODY),
    urgeConfirmOrder("urgeConfirmOrder", "myelong/", ReqType.JAVA_GET),
    updateOrderHideStatus("updateOrderStatus", "myelong/", ReqType.JAVA_POST_BODY),
    ignoreComment("ignoreComment", "hotel/", ReqType.JAVA_GET),
    getHotelDetailWithoutProduct("getHotelDetailWithoutProduct", "hotel/", ReqType.JAVA_POST_BODY),
    // 赔付、退款
    getIndemnityList("getIndemnityList", "myelong/", ReqType.JAVA_GET),
    getIndemnityDetail("getIndemnityDetail", "myelong/", ReqType.JAVA_GET),
    uploadIndemnityImage("uploadIndemnityImage", "myelong/", ReqType.JAVA_POST_BODY),
    submitIndemnityVoucher("submitIndemnityVoucher", "myelong/", ReqType.JAVA_POST_BODY),
    // 发票
    queryInvoiceTitlesV2("queryInvoiceTitlesV2", "myelong/", ReqType.JAVA_GET),
    getDelieverTypeList("getDelieverTypeList", "myelong/", ReqType.JAVA_GET),
    getDefaultGuestHistory("getDefaultGuestHistory", "myelong/", ReqType.JAVA_GET),
    // 点评、偏好
    canCommentHotelInfos("canCommentHotelInfos", "hotel/", ReqType.JAVA_GET),
    getDrawAPrizeUrl("getDrawAPrizeUrl", "hotel/", ReqType.JAVA_GET),
    createHotelCommentV2("createHotelCommentV2", "hotel/", ReqType.JAVA_POST_BODY),
    hotelCommentClicked("hotelCommentClicked", "hotel/", ReqType.JAVA_GET),
    getStaticPreferenceInfo("getStaticPreferenceInfo", "myelong/", ReqType.JAVA_GET),
    postHotelFilterInfoPreference("postHotelFilterInfoPreference", "myelong/", ReqType.JAVA_POST_BODY),
    ;

    private String name;
    private String url;
    private ReqType type;
    private int queneLev;

    MyElongAPI(String name, String url, ReqType type) {
        this(name, url, type, 2);
    }

    MyElongAPI(String name, String url, ReqType type, int queneLev) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.queneLev = queneLev;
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
        return AppConstants.baseApiUrl + url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return name + " " + url + " " + type + " queneLev:" + queneLev;
    }
}
