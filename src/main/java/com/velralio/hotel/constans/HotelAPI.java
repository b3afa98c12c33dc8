/*
 * Lists the hotel module's server endpoints as enum constants, each holding the wire name of the
 * call, a path prefix ("myelong/", "hotel/" or "mtools/") and whether it is sent as a GET or as a
 * POST with a body. Callers use the constants through the IHusky interface, reading the name,
 * type, queue level and URL, while getSubURL and getPath give two more string forms of the same
 * data. The constructor fills the four fields through the setters. Those setters stay public, and
 * an enum has exactly one instance per constant, so any change a caller makes is seen by every
 * later use of that constant.
 */
package com.velralio.hotel.constans;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * The hotel part's endpoints (same shape as com.velralio.engine.hotel.HotelAPI): the request goes to
 * AppConstants.baseApiUrl + url + name.
 */
public enum HotelAPI implements IHusky {

    /**
     * Each entry passes the wire name, the path prefix and the request type. For this one getUrl()
     * gives baseApiUrl + "myelong/", getSubURL() gives "/myelong/", getPath() gives
     * "myelong/bindRedPackage", and the call is sent as a POST with a body.
     */
    BIND_RED_PACKAGE("bindRedPackage", "myelong/", ReqType.JAVA_POST_BODY),
    GET_DELIEVER_TYPE_LIST("getDelieverTypeList", "myelong/", ReqType.JAVA_GET),
    GET_INFO_BEFORE_REFUND("getInfoBeforeRefund", "myelong/", ReqType.JAVA_GET),
    /**
     * The constant keeps the mixed case of its wire name; request building goes through getName()
     * and getPath(), so the spelling of the constant itself does not reach the server.
     */
    GetTcRedPackage3("GetTcRedPackage3", "myelong/", ReqType.JAVA_GET),
    HOTEL_CUSTOMER_EMAIL("getCustomerEmail", "myelong/", ReqType.JAVA_GET),
    SUBMIT_APPLY_REFUND("submitApplyRefund", "myelong/", ReqType.JAVA_POST_BODY),
    activityEntrance("activityEntrance", "hotel/", ReqType.JAVA_GET),
    additionProductDetailInfo("additionProductDetailInfo", "hotel/", ReqType.JAVA_GET),
    applyCouponCash("applyCouponCash", "hotel/", ReqType.JAVA_POST_BODY),
    applyForClaims("applyForClaims", "myelong/", ReqType.JAVA_POST_BODY),
    bindPartnerAndCheck("bindPartnerAndCheck", "hotel/", ReqType.JAVA_POST_BODY),
    canCommentHotelInfos("canCommentHotelInfos", "myelong/", ReqType.JAVA_GET),
    cancelHotelOrder("cancelHotelOrder", "myelong/", ReqType.JAVA_POST_BODY),
    cancelResellOrder("cancelResellOrder", "hotel/", ReqType.JAVA_POST_BODY),
    checkRoomConfirmType("checkRoomConfirmType", "hotel/", ReqType.JAVA_GET),
    cities("cities", "hotel/", ReqType.JAVA_GET),
    commentFinish("commentFinish", "myelong/", ReqType.JAVA_POST_BODY),
    /**
     * Unlike its neighbours this entry sits under "mtools/", so its URL and path use that prefix
     * even though it is listed with the hotel calls.
     */
    contentResource("contentResource", "mtools/", ReqType.JAVA_GET),
    createHotelCommentV2("createHotelCommentV2", "myelong/", ReqType.JAVA_POST_BODY),
    createPayScoreOrder("createPayScoreOrder", "hotel/", ReqType.JAVA_POST_BODY),
    deleteHotelFavorite("deleteHotelFavorite", "myelong/", ReqType.JAVA_POST_BODY),
    deleteMemberTrackByRouter("deleteMemberTrackByRouter", "myelong/", ReqType.JAVA_POST_BODY),
    deleteSearchHistory("deleteSearchHistory", "hotel/", ReqType.JAVA_POST_BODY),
    directRechargeCoupon4T("directRechargeCoupon4T", "hotel/", ReqType.JAVA_POST_BODY),
    dupOrderImprove("dupOrderImprove", "hotel/", ReqType.JAVA_POST_BODY),
    fillInOrder("fillInOrder", "hotel/", ReqType.JAVA_POST_BODY),
    findCustomer("findCustomer", "myelong/", ReqType.JAVA_GET),
    fullHouseAgreeArrange("fullHouseAgreeArrange", "hotel/", ReqType.JAVA_POST_BODY),
    fullHouseFeedback("fullHouseFeedback", "hotel/", ReqType.JAVA_POST_BODY),
    generateHotelOrderV2("generateHotelOrderV2", "hotel/", ReqType.JAVA_POST_BODY),
    generateResellOrder("generateResellOrder", "hotel/", ReqType.JAVA_POST_BODY),
    getAccidentCustomers("getAccidentCustomers", "myelong/", ReqType.JAVA_GET),
    getAdditionProductStaticInfo("getAdditionProductStaticInfo", "hotel/", ReqType.JAVA_GET),
    getAdvert("getAdvert", "mtools/", ReqType.JAVA_GET),
    getAppCashierUrl("getAppCashierUrl", "mtools/", ReqType.JAVA_GET),
    getAppConfig("getAppConfig", "mtools/", ReqType.JAVA_GET),
    getAreaCode("getAreaCode", "myelong/", ReqType.JAVA_GET),
    getBonusForEnhanceCouponActivity("getBonusForEnhanceCouponActivity", "hotel/", ReqType.JAVA_GET),
    getCashBackCard("getCashBackCard", "myelong/", ReqType.JAVA_GET),
    getCertificateTypeReq("getCertificateTypeReq", "myelong/", ReqType.JAVA_GET),
    getCommentActivity("getCommentActivity", "myelong/", ReqType.JAVA_GET),
    getCommentRoomTypeByHotelId("getCommentRoomTypeByHotelId", "hotel/", ReqType.JAVA_GET),
    getContractUrl("getContractUrl", "hotel/", ReqType.JAVA_GET),
    getDestinationText("getDestinationText", "hotel/", ReqType.JAVA_GET),
    getDynamicCode4BindPartner("getDynamicCode4BindPartner", "hotel/", ReqType.JAVA_POST_BODY),
    getDynamicFormTemplate("getDynamicFormTemplate", "hotel/", ReqType.JAVA_GET),
    getFavoritesListByRouter("getFavoritesListByRouter", "myelong/", ReqType.JAVA_GET),
    getFilterItemSearch("getFilterItemSearch", "hotel/", ReqType.JAVA_GET),
    getHomePagePushInfo("getHomePagePushInfo", "hotel/", ReqType.JAVA_GET),
    getHotelAdvInfos("getHotelAdvInfos", "hotel/", ReqType.JAVA_GET),
    getHotelCommentsV2("getHotelCommentsV2", "hotel/", ReqType.JAVA_GET),
    getHotelDestinationSug("getHotelDestinationSug", "hotel/", ReqType.JAVA_GET),
    getHotelDestinationSugInter("getHotelDestinationSugInter", "hotel/", ReqType.JAVA_GET),
    getHotelDetailWithoutProduct("getHotelDetailWithoutProduct", "hotel/", ReqType.JAVA_GET),
    getHotelDetailWithoutProductInterV6("getHotelDetailWithoutProductInterV6", "hotel/", ReqType.JAVA_GET),
    getHotelDetailWithoutProductV6("getHotelDetailWithoutProductV6", "hotel/", ReqType.JAVA_GET),
    getHotelFilterInfoPreference("getHotelFilterInfoPreference", "hotel/", ReqType.JAVA_GET),
    getHotelGroupMembershipBindInfo("getHotelGroupMembershipBindInfo", "hotel/", ReqType.JAVA_GET),
    getHotelHomeBottomWendaDataOfMyHotel("getHotelHomeBottomWendaDataOfMyHotel", "hotel/", ReqType.JAVA_GET),
    getHotelOrder("getHotelOrder", "myelong/", ReqType.JAVA_GET),
    getHotelOrderStatusByIDs("getHotelOrderStatusByIDs", "myelong/", ReqType.JAVA_GET),
    getHotelOrderTE("getHotelOrderTE", "myelong/", ReqType.JAVA_GET),
    getHotelProductsByRoomType("getHotelProductsByRoomType", "hotel/", ReqType.JAVA_GET),
    getHotelProductsByRoomTypeInterV6("getHotelProductsByRoomTypeInterV6", "hotel/", ReqType.JAVA_GET),
    getHotelProductsByRoomTypeV6("getHotelProductsByRoomTypeV6", "hotel/", ReqType.JAVA_GET),
    getHotelRedPacketsInHotelDetail("getHotelRedPacketsInHotelDetail", "hotel/", ReqType.JAVA_GET),
    getInvoiceDeliveryInfo("getInvoiceDeliveryInfo", "myelong/", ReqType.JAVA_GET),
    getListCityAdvInfo("getListCityAdvInfo", "hotel/", ReqType.JAVA_GET),
    getLoginGiftList("getLoginGiftList", "myelong/", ReqType.JAVA_GET),
    getLuckyBagForTHome("getLuckyBagForTHome", "hotel/", ReqType.JAVA_GET),
    getLuckyBagReceiveTask("getLuckyBagReceiveTask", "hotel/", ReqType.JAVA_GET),
    getMemBrowseHistory("getMemBrowseHistory", "myelong/", ReqType.JAVA_GET),
    getMemberTrackListByRouter("getMemberTrackListByRouter", "myelong/", ReqType.JAVA_GET),
    getMergeWhiteList("getMergeWhiteList", "mtools/", ReqType.JAVA_GET),
    getNonLoginHotelOrderQueryByMobile("getNonLoginHotelOrderQueryByMobile", "myelong/", ReqType.JAVA_GET),
    getNonMemberHotelOrder("getNonMemberHotelOrder", "myelong/", ReqType.JAVA_GET),
    getOrderCancelInvestOption("getOrderCancelInvestOption", "hotel/", ReqType.JAVA_GET),
    getOrderFlowDetail("getOrderFlowDetail", "myelong/", ReqType.JAVA_GET),
    getPaymentDetailText("getPaymentDetailText", "hotel/", ReqType.JAVA_GET),
    getPenaltyInfo("getPenaltyInfo", "myelong/", ReqType.JAVA_GET),
    getPermissionCommentNoOrder("getPermissionCommentNoOrder", "hotel/", ReqType.JAVA_GET),
    getPriceCalendarInHotelDetail("getPriceCalendarInHotelDetail", "hotel/", ReqType.JAVA_GET),
    getPriceRangeList("getPriceRangeList", "hotel/", ReqType.JAVA_GET),
    getProperList("getProperList", "myelong/", ReqType.JAVA_GET),
    getRefundOrderV2("getRefundOrderV2", "myelong/", ReqType.JAVA_GET),
    getRegionHotSearch("getRegionHotSearch", "hotel/", ReqType.JAVA_GET),
    getResalePageInfo("getResalePageInfo", "hotel/", ReqType.JAVA_GET),
    getRoomNightPromotionInfo("getRoomNightPromotionInfo", "hotel/", ReqType.JAVA_GET),
    getRoomNightVouchPrepayRuleInfo("getRoomNightVouchPrepayRuleInfo", "hotel/", ReqType.JAVA_GET),
    getSearchHistory("getSearchHistory", "hotel/", ReqType.JAVA_GET),
    getShareTemplates("getShareTemplates", "hotel/", ReqType.JAVA_GET),
    getSugMapping("getSugMapping", "hotel/", ReqType.JAVA_POST_BODY),
    getSuperScriptConfig("getSuperScriptConfig", "mtools/", ReqType.JAVA_GET),
    getTCMemberCtripPromotionProperty("getTCMemberCtripPromotionProperty", "hotel/", ReqType.JAVA_GET),
    getTIdByEId("getTIdByEId", "hotel/", ReqType.JAVA_GET),
    getUniqueProduct("getUniqueProduct", "hotel/", ReqType.JAVA_GET),
    getUserIntegralStatus("getUserIntegralStatus", "myelong/", ReqType.JAVA_GET),
    getUserTypeByMultiScene("getUserTypeByMultiScene", "mtools/", ReqType.JAVA_GET),
    getVersionInfo("getVersionInfo", "mtools/", ReqType.JAVA_GET),
    getcouponPopup("getcouponPopup", "hotel/", ReqType.JAVA_GET),
    gethotelListForTCDetail("gethotelListForTCDetail", "hotel/", ReqType.JAVA_GET),
    gethotelListForTCDetailInter("gethotelListForTCDetailInter", "hotel/", ReqType.JAVA_GET),
    /**
     * The constant name differs from the wire name here: name() returns "hot_cities" while
     * getName() returns "getHotCitiesInSearch". Code that builds a request must therefore use
     * getName() or getPath(), not name() or valueOf.
     */
    hot_cities("getHotCitiesInSearch", "hotel/", ReqType.JAVA_GET),
    hotelCommentClicked("hotelCommentClicked", "myelong/", ReqType.JAVA_POST_BODY),
    hotelDetailNearbyHotelList("hotelDetailNearbyHotelList", "hotel/", ReqType.JAVA_GET),
    hotelDetailNearbyHotelListInter("hotelDetailNearbyHotelListInter", "hotel/", ReqType.JAVA_GET),
    hotelListInterV4("hotelListInterV4", "hotel/", ReqType.JAVA_GET),
    hotelListInterV6("hotelListInterV6", "hotel/", ReqType.JAVA_GET),
    hotelListV4("hotelListV4", "hotel/", ReqType.JAVA_GET),
    hotelListV6("hotelListV6", "hotel/", ReqType.JAVA_GET),
    hotelPrompt("hotelPrompt", "hotel/", ReqType.JAVA_GET),
    hotel_getPayToken("hotel_getPayToken", "hotel/", ReqType.JAVA_GET),
    hotel_hotelOrderConfirmInfo("hotel_hotelOrderConfirmInfo", "hotel/", ReqType.JAVA_GET),
    innerRequest("innerRequest", "hotel/", ReqType.JAVA_GET),
    keyWordsSuggestInterV5("keyWordsSuggestInterV5", "hotel/", ReqType.JAVA_GET),
    keyWordsSuggestV5("keyWordsSuggestV5", "hotel/", ReqType.JAVA_GET),
    misClaimOrder("misClaimOrder", "myelong/", ReqType.JAVA_POST_BODY),
    modifyResaleOrder("modifyResaleOrder", "hotel/", ReqType.JAVA_POST_BODY),
    need2Demote("need2Demote", "mtools/", ReqType.JAVA_GET),
    newOrderBefore("newOrderBefore", "hotel/", ReqType.JAVA_POST_BODY),
    nps("nps", "mtools/", ReqType.JAVA_POST_BODY),
    orderBefore("orderBefore", "hotel/", ReqType.JAVA_POST_BODY),
    recallHotelDetail("recallHotelDetail", "hotel/", ReqType.JAVA_GET),
    recallHotelList("recallHotelList", "hotel/", ReqType.JAVA_GET),
    recordDeviceInfo("recordDeviceInfo", "mtools/", ReqType.JAVA_POST_BODY),
    saveOrderCancelInvestRecord("saveOrderCancelInvestRecord", "hotel/", ReqType.JAVA_POST_BODY),
    saveSearchHistory("saveSearchHistory", "hotel/", ReqType.JAVA_POST_BODY),
    saveinvoiceinfo4t("saveinvoiceinfo4t", "myelong/", ReqType.JAVA_POST_BODY),
    setAccidentCustomers("setAccidentCustomers", "myelong/", ReqType.JAVA_POST_BODY),
    submitNps("submitNps", "mtools/", ReqType.JAVA_POST_BODY),
    sugMapping("sugMapping", "hotel/", ReqType.JAVA_GET),
    teHotelMapping("teHotelMapping", "hotel/", ReqType.JAVA_GET),
    transInfoList("transInfoList", "myelong/", ReqType.JAVA_GET),
    trustFreeze("trustFreeze", "hotel/", ReqType.JAVA_POST_BODY),
    uploadDMPLog("uploadDMPLog", "mtools/", ReqType.JAVA_POST_BODY),
    urgeConfirmOrder("urgeConfirmOrder", "myelong/", ReqType.JAVA_POST_BODY),
    /**
     * The semicolon ends the constant list; a new entry goes before it, and an entry with only
     * three arguments gets queue level 2 from the constructor below.
     */
    verifyCashAccountPwd("verifyCashAccountPwd", "hotel/", ReqType.JAVA_POST_BODY);

	/**
	 * Holds the wire name that getName and getPath return, which can differ from the constant's
	 * own name.
	 */
	private String name; // API名称
	/**
	 * Holds the prefix, which ends in a slash; getUrl, getSubURL and getPath all build on it, and
	 * getPath relies on that slash to separate prefix and name.
	 */
	private String url; // API url
	/**
	 * Every entry in this enum uses only JAVA_GET or JAVA_POST_BODY.
	 */
	private ReqType type; // HTTP 请求方式

	@Override
	public String getName() {
		// Returns the stored wire name, not Enum.name(), so it stays correct for entries such as
		// hot_cities.
		return name;
	}

	/**
	 * The three-argument constructor sets this to 2 for every constant declared here; only
	 * setQueneLev can change it afterwards.
	 */
	private int queneLev;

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
		// The result ends with the prefix's slash and does not include the name, e.g. baseApiUrl +
		// "hotel/" for cities. If baseApiUrl were null, string concatenation would put the text
		// "null" at the front.
		return AppConstants.baseApiUrl + url;
	}

	public String getSubURL() {
		// Gives the prefix with a leading slash and no base URL, e.g. "/hotel/" for cities, so
		// unlike getUrl it does not depend on AppConstants.
		return "/" + url;
	}

	/** The path the Flutter pages name an API by: its sub URL and name, e.g. "hotel/getHotelList". */
	public String getPath() {
		// No separator is inserted, so this depends on the prefix ending in "/": cities gives
		// "hotel/cities" and hot_cities gives "hotel/getHotCitiesInSearch".
		return url + name;
	}

	/**
	 * Renames the shared constant for every caller in the process, which changes what getName,
	 * getPath and toString return from then on.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Replaces the default of 2 for this constant everywhere, since the enum instance is shared.
	 */
	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	/**
	 * Changes how every later request for this constant is sent, because all callers read the same
	 * instance.
	 */
	public void setType(ReqType type) {
		this.type = type;
	}

	/**
	 * A new prefix should keep its trailing slash, because getPath joins prefix and name directly
	 * and getUrl returns the prefix as the end of the address.
	 */
	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// For cities this prints "cities hotel/ ", then the type's own text, then " queneLev:2".
		// It shows the raw prefix, not the full address from getUrl.
		return name + " " + url + " " + type + " queneLev:" + getQueneLev();
	}

	/**
	 * Every constant above is declared with three arguments, so each one reaches the four-argument
	 * constructor through this path with queue level 2.
	 */
	private HotelAPI(String name, String url, ReqType type) {
		this(name, url, type, 2);
	}

	/**
	 * Assigns through the setters rather than the fields, so any logic later added to a setter
	 * also runs at construction. No argument is checked here, so a null name or url would be
	 * stored as given.
	 */
	private HotelAPI(String name, String url, ReqType type, int queneLev) {
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(queneLev);
	}

}
