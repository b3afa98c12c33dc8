/*
 * Names each flight-related gateway request as a constant that pairs a service name, a handler
 * path and a cache setting. The constructor stores these three values in final fields, and the
 * IParameter accessors hand them back unchanged. Callers therefore pick a constant instead of
 * building request strings. Many constants share one handler path and differ only in service name.
 * A few share a service name but point at different paths, so the constant itself is what selects
 * the handler.
 */
package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Each constant's arguments are, in order, the service name, the handler path and the cache
 * option. Path strings are kept exactly as written, so their letter case varies, as with
 * Flight/orderhandler.ashx, flight/orderhandler.ashx and Flight/OrderHandler.ashx.
 */
public enum FlightParameter implements IParameter {
	/**
	 * Query entries on the queryhandler path. Only some are built with CacheOptions.ENABLED, such
	 * as GET_FLIGHT_STOP_INFO, while the price lookups here stay DISABLED.
	 */
	GET_FLIGHT_PRICE("GetFlightPrice", "Flight/queryhandler.ashx", CacheOptions.DISABLED),  //获取机票价格
	GET_FLIGHT_STOP_INFO("GetFlightStopInfo", "Flight/queryhandler.ashx", CacheOptions.ENABLED),  //获取机场经停信息
	FLIGHT_FZ_LOWEST_PRICE("FlightFZLowestPrice", "Flight/queryhandler.ashx", CacheOptions.DISABLED), //获取最低价格信息


	/**
	 * Order entries share one handler path and are told apart only by service name, so a new order
	 * call needs a new constant with a distinct name on that path.
	 */
	CREATE_FLIGHT_TEMP_ORDER("CreateFlightTempOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED), //创建临时订单
	CREATE_FLIGHT_ORDER("CreateFlightOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED), //订单提交
	CANCEL_FLIGHT_ORDER("CancelFlightOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED), // 取消订单
	GET_FLIGHT_ORDERLIST("GetFlightOrderList", "flight/orderhandler.ashx", CacheOptions.DISABLED), // 获取机票订单列表
	GET_FLIGHT_ORDER_DETAIL("GetFlightOrderdetail", "flight/orderhandler.ashx", CacheOptions.DISABLED),//获取订单详情
	GET_USED_COUPON("getusedcoupon", "flight/orderhandler.ashx", CacheOptions.DISABLED), // 获取优惠券列表
	GET_FLIGHT_TEMP_ORDER("GetFlightTempOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED), //获取临时订单
	FLIGHT_PRICE_CHECK("FlightPriceCheck", "flight/orderhandler.ashx", CacheOptions.DISABLED), //校验价格
	/**
	 * The four recipient entries use a common membership path rather than a flight path, and none
	 * of them is cached.
	 */
	QUERY_RECIVER("QueryReciver", "Common/membership/ReciverHandler.ashx", CacheOptions.DISABLED),//获取收件人列表
	ADD_RECIVER("AddReciver", "Common/membership/ReciverHandler.ashx", CacheOptions.DISABLED),//添加收件人
	UPDATE_RECIVER("UpdateReciver", "Common/membership/ReciverHandler.ashx", CacheOptions.DISABLED),//修改收件人

	REMOVE_RECIVER("RemoveReciver", "Common/membership/ReciverHandler.ashx", CacheOptions.DISABLED), //删除收件人
	/**
	 * Card entries on pay/General/TCCreditCardHandler.ashx and payment entries on
	 * Flight/paymenthandler.ashx are all built with CacheOptions.DISABLED.
	 */
	GET_CREDITCARD_TYPE_LIST("getCreditCardTypeList", "pay/General/TCCreditCardHandler.ashx", CacheOptions.DISABLED),//信用卡类型列表
	FLIGHT_CREDITCARD_PAYMENT("FlightCreditCardPayment", "Flight/paymenthandler.ashx", CacheOptions.DISABLED), //信用卡支付
	FLIGHT_ALIPAY_PAYMENT("FlightAlipayPayment", "Flight/paymenthandler.ashx", CacheOptions.DISABLED), //线上支付宝支付
	GET_AIRCOMPANY_PUB("GetAirCompanyPub", "Flight/queryhandler.ashx", CacheOptions.ENABLED), //获取航空公司配置
	FLIGHT_COMMENT_CHECK("FlightCommentCheck", "Flight/CommentHandler.ashx", CacheOptions.DISABLED), //评论校验
	FLIGHT_ORDER_COMMENT("FlightOrderComment", "Flight/CommentHandler.ashx", CacheOptions.DISABLED), //评论信息提交
	GET_FLIGHT_AIRPORT_LIST("GetFlightAirportList", "Flight/queryhandler.ashx",CacheOptions.ENABLED),//获取国内机票节点城市列表
	FLIGHT_BEFORE_PAY_CHECK("FlightBeforePayCheck", "flight/orderhandler.ashx", CacheOptions.DISABLED), // 订单提交前校验
	FLIGHT_UNION_PAY("FlightUnionPay", "Flight/paymenthandler.ashx", CacheOptions.DISABLED), // 银联支付
	GET_COMMON_CREDITCARD_LIST("GetCommonCreditCardList", "pay/General/TCCreditCardHandler.ashx", CacheOptions.DISABLED), // 获取常用信用卡信息
	DELETE_COMMON_CREDITCARD("DeleteCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", CacheOptions.DISABLED), // 删除常用信用卡
	SAVE_COMMON_CREDITCARD("SaveCommonCreditCard", "pay/General/TCCreditCardHandler.ashx", CacheOptions.DISABLED), // 保存常用信用卡信息
	GET_FLIGHT_ORDER_LIST_SOA("GetFlightOrderListSOA", "flight/orderhandler.ashx", CacheOptions.DISABLED), //获取机票订单列表
	CHECK_CREDITCARD_EXIST("CheckCreditCardExist", "pay/General/TCCreditCardHandler.ashx", CacheOptions.DISABLED),// 校验用户信用卡是否存在
	GET_FLIGHT_ORDER_DETAIL_REALTIME("GetFlightOrderdetailRealTime", "flight/orderhandler.ashx", CacheOptions.DISABLED),//获取订单详情（实时库存）
	ONLINE_SEAT_SELECTION("OnlineSeatSelection", "Flight/queryhandler.ashx", CacheOptions.DISABLED),	//在线选座
	GET_LOWEST_PRICETEND_QUERY("GetLowestPriceTendQuery", "Flight/queryhandler.ashx", CacheOptions.DISABLED),	//最低价格走势查询
	FLIGHT_ADD_ORDER_MAIL("FlightAddOrderMail", "flight/orderhandler.ashx", CacheOptions.DISABLED),

	//非登录新增
	NON_MEMBER_CREATE_FLIGHTORDER("NonMemberCreateFlightOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED),//非会员订单提交
	/**
	 * Non-member variants use their own service names on the same order path as the member calls,
	 * for example NonMemberCancelFlightOrder beside CancelFlightOrder.
	 */
	NON_MEMBER_GET_FLIGHT_ORDER_DETAIL("NonMemberGetFlightOrderDetail", "flight/orderhandler.ashx", CacheOptions.DISABLED),//非会员订单详情
	NON_MEMBER_GET_FLIGHT_ORDER_DETAIL_REALTIME("NonMemberGetFlightOrderDetailRealtime", "flight/orderhandler.ashx", CacheOptions.DISABLED),//非会员订单详情获取订单详情（实时库存）
	NON_MEMBER_CANCEL_FLIGHT_ORDER("NonMemberCancelFlightOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED),//非会员取消订单
	//退改签
	GET_REFUND_FEE("GetRefundFee", "flight/orderhandler.ashx", CacheOptions.DISABLED),//退款查询
	REFUND_ORDER("RefundOrder", "flight/orderhandler.ashx", CacheOptions.DISABLED),//提交退款申请
	FLIGHT_YILIAN_PAY("FlightYiLianPay", "Flight/paymenthandler.ashx", CacheOptions.DISABLED), //易联支付
	FLIGHT_PRODUCT_INFO("flightproductinfo", "flight/queryhandler.ashx",CacheOptions.ENABLED),//机票产品信息

	GET_FLIGHT_AIRPORT_FACILITIES("GetFlightAirportFacilities", "flight/queryhandler.ashx",CacheOptions.ENABLED),

	AIRPORT_NAME_AUTOCOMPLETE("AirportNameAutoComplete", "flight/queryhandler.ashx",CacheOptions.ENABLED),//机场名称补全


	ENDORSE_FLIGHT("EndorseFlight", "flight/orderhandler.ashx", CacheOptions.DISABLED), // 机票背书转签

	FLIGHT_WEIXIN_PAYMENT("FlightWeixinPayment", "Flight/paymenthandler.ashx", CacheOptions.DISABLED), //微信支付
	GET_FLIGHT_ORDER_PAYINFO("GetFlightOrderPayInfo", "Flight/orderhandler.ashx", CacheOptions.DISABLED), //获取订单支付金额和支付方式
	FLIGH_TGAIQIAN("Flightgaiqian","Flight/orderhandler.ashx", CacheOptions.DISABLED),		//机票改签

	GET_FLIGHT_AIRPORT_CITY("GetFlightAirportCity", "Flight/queryhandler.ashx", CacheOptions.ENABLED),// 查询机场城市列表
	/**
	 * GET_CITY_LIST and GET_CITY_LIST_NEW send the same service name, GetCityList, but to
	 * different paths, so choosing the constant decides which handler is called.
	 */
	GET_CITY_LIST("GetCityList", "InterFlight/queryhandler.ashx", CacheOptions.ENABLED),// 国际城市列表
	GET_CITY_LIST_NEW("GetCityList", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

	GET_PRODUCT_CONFIG_BOX("GetProductConfigBox", "Flight/queryhandler.ashx", CacheOptions.DISABLED),//查询盒子ID列表
	FLIGHT_PACKBACK_TIME("FlightPackBackTime", "Flight/queryhandler.ashx", CacheOptions.DISABLED), // 转签查询
	GET_TGQ_RULE("GetTGQRule", "Flight/queryhandler.ashx", CacheOptions.DISABLED), //获取退改签规则
	GET_TGQ_RULE_BY_ORDERID("GetTGQRuleByOrderId", "Flight/OrderHandler.ashx", CacheOptions.DISABLED),  //通过订单获取退改签规则


	GET_FLIGHT_NEAR_CITY("GetFlightNearCity", "Flight/queryhandler.ashx", CacheOptions.ENABLED), //查询附近机场信息

	GET_FLIGHT_ADVERTISEMENT("GetFlightAdvertisement", "Flight/queryhandler.ashx", CacheOptions.DISABLED), //获取广告接口

	DELETE_FLIGHT_ORDER("DeleteFlightOrder","Flight/orderhandler.ashx", CacheOptions.DISABLED),	//机票删除订单

	GET_FLIGHT_LIST("queryflightdynamic", "flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED), //航班跟踪接口，查询航班信息（状态）

	JUDGE_ONLINE_SEAT("JudgeOnlineSeat","flight/orderhandler.ashx", CacheOptions.DISABLED),

	GET_ONLINE_SEAT("GetOnlineSeat","flight/orderhandler.ashx", CacheOptions.DISABLED),

	GET_EMS_TRACK("GetEmsTrack","flight/orderhandler.ashx", CacheOptions.DISABLED),



	//订阅功能
	GET_DYNAMIC_LIST("GetDynamicList","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),

	/**
	 * The subscription entries share the FlightDynamicHandler path with GET_FLIGHT_LIST, and none
	 * of them is cached.
	 */
	ATTENTION_DYNAMIC("attentiondynamic","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),

	CANCEL_DYNAMIC("canceldynamic","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),

	GET_DYNAMIC_STATUS("getdynamicstatus","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),

	GET_DYNAMIC_LOG("getDynamicLog","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),


	CANCE_LFLIGHT_CHECKIN("cancelflightcheckin","flight/orderhandler.ashx", CacheOptions.DISABLED),		//取消在线选座


	GET_FLIGHT_SWITCH("GetFlightSwitch","Flight/queryhandler.ashx", CacheOptions.DISABLED),			//获取后台开关配置


	GET_DYNAMIC_ATTENTION_LIST("getdynamicattentionlist","flight/FlightDynamicHandler.ashx", CacheOptions.DISABLED),	//获取订阅列表

	//国际机票专属inernational flight
	GET_CITYS_BY_PUT_IN("GetCitysByputIn","Flight/queryhandler.ashx", CacheOptions.ENABLED),

	/**
	 * Same pattern as the city list: GET_FLIGHT_AZ and GET_FLIGHT_AZ_NEW both send getFlightac,
	 * each to its own path.
	 */
	GET_FLIGHT_AZ("getFlightac","InternationalFlight/queryhandler.ashx", CacheOptions.ENABLED),		//国际机票A-Z接口
	GET_FLIGHT_AZ_NEW("getFlightac","interflight/nodehandler.ashx", CacheOptions.ENABLED),

	/**
	 * Among the nodehandler entries, only GET_COUNTRY_NAME is built with CacheOptions.DISABLED;
	 * the others are ENABLED.
	 */
	GET_NEAR_AIRPORT("nearairport","interflight/nodehandler.ashx", CacheOptions.ENABLED),		//附近机场
	GET_COUNTRY_NAME("national","interflight/nodehandler.ashx", CacheOptions.DISABLED),			//搜国家||机场名所用
	GET_HOTWORD("hotword","interflight/nodehandler.ashx", CacheOptions.ENABLED),					//热门搜索


	//常用乘客
	ADD_LINKER("addlinker","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),
	/**
	 * This entry and the other passenger entries share one handler path and are all uncached.
	 */
	REMOVE_LINKER("removelinker","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),
	UPDATE_LINKER("updatelinker","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),
	QUERY_LINKER("querylinker","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),
	QUERY_CERT_CARD("querycertcard","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),
	DISHONEST("ChkUntrustedPerson","flight/AnvendtePassagerHandler.ashx", CacheOptions.DISABLED),

	// 9c服务
	PASSENGERNOTE9C("passengernote9c","flight/TransportHandler.ashx", CacheOptions.ENABLED),
	/**
	 * PASSENGERNOTE9C above is cached while this entry on the same path is not, which shows
	 * caching is chosen per constant, not per path.
	 */
	GET_PRE_KYLIN_FLIGHT("getPreKylinFlight","flight/TransportHandler.ashx", CacheOptions.DISABLED),


	SCENES_USER_TAGS("scenesUserTags","flight/NativeHandler.ashx", CacheOptions.DISABLED),//根据场景查询可用券
	COUPON_SHOP_HOME_PAGE("couponShopHomePage","flight/NativeHandler.ashx", CacheOptions.DISABLED),//券的列表展示

	/**
	 * REMOVE_ORDER_ITEM closes the constant list; new constants must go before the semicolon and
	 * end with a comma.
	 */
	REMOVE_ORDER_ITEM("removeorderitem","flight/orderhandler.ashx", CacheOptions.DISABLED);//删除订单项

	/**
	 * Set once by the constructor and never reassigned. It is package-private, so code in the same
	 * package can read it without serviceName().
	 */
	final String mServiceName;

	/**
	 * Handler path for the request, returned as is by action().
	 */
	final String mAction;

	/**
	 * The cache choice for this constant, returned by cacheOptions(). Two constants on the same
	 * path can hold different values here.
	 */
	final CacheOptions mCache;

	/**
	 * Enum constructors run once per constant when the class initialises, so each triple stays
	 * fixed for the life of the process.
	 */
	FlightParameter(String serviceName, String action, CacheOptions cacheOptions) {
		this.mServiceName = serviceName;
		this.mAction = action;
		this.mCache = cacheOptions;
	}

	/**
	 * The three IParameter accessors return the stored fields unchanged, so a caller gets exactly
	 * the strings and cache option written in the constant.
	 */
	@Override
	public String action() {
		return mAction;
	}

	@Override
	public CacheOptions cacheOptions() {
		return mCache;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}
}
