/*
 * Lists the flight app's backend endpoints as constants of an IParameter enum, each binding a
 * service name, a handler path and a CacheOptions setting fixed at construction. Request code
 * passes a constant wherever an IParameter is expected and reads the three values back through
 * action(), serviceName() and cacheOptions(); the enum holds no other state. Service names are not
 * unique: GetPayinfo, Cancelinterorder, DeleteInterOrder, flightremind and queryorderlist each
 * appear under two constants that differ only in handler path, so a request is identified by the
 * constant, not by its service name alone.
 */
package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 国际机票业务接口
 */

public enum IFlightParameter implements IParameter {
    //国际航班查询
    QUERY_FLIGHT_INTER("queryflightinter", "InterFlight/queryhandler.ashx", CacheOptions.DISABLED),
    //创建临时订单（订单重构）
    CREATE_TEMP_ORDER("CreateTempOrder", "InterFlight/OrderHandler.ashx", CacheOptions.DISABLED),
    //获取临时订单（订单重构）(获取特殊资源信息列表及维护用户临时保存的数据内容)
    GET_TEMP_ORDER("GetTempOrder", "InterFlight/OrderHandler.ashx", CacheOptions.DISABLED),
    //创建/修改订单（订单重构）(获取特殊资源信息列表及维护用户临时保存的数据内容)
    CREATE_INTER_ORDER("CreateInterOrder", "InterFlight/OrderHandler.ashx", CacheOptions.DISABLED),
    //国际国家和地区列表
    GET_COUNTRY_LIST("getcountrylist", "interflight/queryhandler.ashx", CacheOptions.ENABLED),
    //国际机票订单列表
    QUERY_ORDER_LIST("queryorderlist", "interflight/orderhandler.ashx", CacheOptions.DISABLED),
    //国际机票订单详情
    QUERY_ORDER_DETAIL("QueryOrderDetail", "InterFlight/OrderHandler.ashx", CacheOptions.DISABLED),

    //支付，第一次调用时数据交互的地址（二次异步请求）
    GET_PAYINFO("GetPayinfo", "InterFlight/OrderHandler.ashx", CacheOptions.DISABLED),

    //支付，第一次调用时数据交互的地址（二次异步请求->节点请求）
    GET_PAYINFO_NEW("GetPayinfo", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //银联支付
    UNION_GET_PAYINFO("unionPayDetail", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    // 支付，第二次调用时数据交互的地址（二次异步请求）
    CHECK_PRICE("payCheck", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    // 支付，第二次调用时数据交互的地址（二次异步请求）
    UNION_CHECK_PRICE("unionPayValidate", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //信用支付
    CREDIT_PAY("creditpay", "InterFlight/paymenthandler.ashx", CacheOptions.DISABLED),
    //取消订单
    CANCEL_INTER_ORDER("Cancelinterorder", "InterFlight/Orderhandler.ashx", CacheOptions.DISABLED),

    /**
     * Same service name as CANCEL_INTER_ORDER above, so the two are told apart only by the handler
     * path, here interflight/nodehandler.ashx instead of the order handler.
     */
    CANCEL_INTER_ORDER_NEW("Cancelinterorder", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //银联取消订单
    CANCEL_UNION_ORDER("unionbookcancel", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //取消订单新接口
    CANCEL_ORDER("cancelOrder", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //查询最低价
    GET_FLIGHT_FZ_LOWEST_PRICE("getFlightFZLowestPrice", "interFlight/QueryHandler.ashx", CacheOptions.DISABLED),
    //删除订单
    DELETE_INTER_ORDER("DeleteInterOrder", "interFlight/OrderHandler.ashx", CacheOptions.DISABLED),
    //删除订单
    DELETE_INTER_ORDER_NEW("DeleteInterOrder", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //普通航班查询接口
    IFLIGHT_CE_QUERY("search", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //普通航班查询附近机场
    IFLIGHT_NEAR_QUERY("getNearCity", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //日历接口
    GET_FLIGHT_CALENDAR_PRICE("querycalendar", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //机票资讯
    GET_FLIGHT_NOTICE("newnoticeboard", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //降价提醒
    FLIGHT_REMIND("flightremind", "InternationalFlight/queryhandler.ashx", CacheOptions.DISABLED),
    //降价提醒
    FLIGHT_REMIND_NEW("flightremind", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //机场贵宾厅查询
    VIP_ROOM_SEARCH("naviproomsearch", "InternationalFlight/orderhandler.ashx", CacheOptions.DISABLED),
    //获取临时订单（订单重构）国际机票CE
    CE_GET_TEMP_ORDER("nacegettemporder", "InternationalFlight/orderhandler.ashx", CacheOptions.DISABLED),
    //createtemporder   创建/修改临时订单（机票内部使用）
    CE_CREATE_TEMP_ORDER("nacecreatetemporder", "InternationalFlight/orderhandler.ashx", CacheOptions.DISABLED),
    //验价
    CE_HYBIRD_REPRICING("validateprice", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //创建订单
    CE_CREATE_INTER_ORDER("submitorder", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //联运-创建订单
    CE_CREATE_INTER_ORDER_UNION("unionsubmitorder", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //订单页酒店推荐
    ORDER_HOTEL_RECOMMEND("orderhotelrecommend", "InternationalFlight/orderhandler.ashx", CacheOptions.DISABLED),
    //机票订单发送邮件
    IFLIGHT_ADD_MAIL("addmail", "InternationalFlight/orderhandler.ashx", CacheOptions.DISABLED),
    //获取协议
    AGREEMENT_INFO("airlineprotocols", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //提交预订单之后查询预订单
    IFLIGHT_REMARK_QUERY("queryremark", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //退票原因
    CANCEL_REASON("cancelreason", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //服务器时间获取
    LOCALDATE("localdate", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //支付校验
    PAY_PRE_CHECK("payprecheck", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //添加常用联系人
    ADD_LINKER("addlinker", "interflight/nodehandler.ashx", CacheOptions.DISABLED),

    /**
     * Sits with the add, update and query contact entries on the same node handler path, and all
     * four carry CacheOptions.DISABLED.
     */
    REMOVE_LINKER("removelinker", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //修改常用联系人
    UPDATE_LINKER("updatelinker", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //查询常用联系人
    QUERY_LINKER("querylinker", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //旅客一致性校验接口
    DISHONEST("dishonest", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //证件识别接口
    PASSPORT_SCAN("scanpassport", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //签证说明接口
    VISA("visa", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //航司广告接口
    MACAO("aircompanyad", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //仓位接口
    CABIN_SEARCHDETAIL("searchdetail", "interflight/nodehandler.ashx", CacheOptions.DISABLED),

    /**
     * Shares the node handler path and disabled cache setting with CABIN_SEARCHDETAIL just above,
     * differing only in the service name unionsearchdetail.
     */
    CABIN_UNIONSEARCHDETAIL("unionsearchdetail", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //新仓位接口
    IFLIGHT_BOOK2_SEARCH_DETAIL("getsearchdetail", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //新联运仓位接口
    IFLIGHT_BOOK2_UNION_SEARCH_DETAIL("uniongetsearchdetail", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //获取中转策略接口
    TRANSFER_STRATEGY("pproute", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //获取预订信息接口
    TRANSFER_RESERVE("unionbookinginstructions", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //联运备注接口
    CABIN_UNIONREMARK("unionremark", "interflight/nodehandler.ashx", CacheOptions.DISABLED),

    //获取气象信息
    WEATHER_SERVICE("weatherservice", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //普通国际
    SEARCH_LIST("searchList", "interflight/nodehandler.ashx", CacheOptions.DISABLED),

    /**
     * Unlike every node handler entry before it, this one and the five that follow on the same
     * path use CacheOptions.ENABLED.
     */
    SOFT("soft", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //扫描提交接口
    SCANFEEDBACK("scanfeedback", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //联运市场核心接口
    MARKET_CORE("marketcore", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //RC备注接口
    PRORCREMARK("proRCRemark", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //邮件模板编辑查询接口
    GET_MAIL_TEMPLATE("getmailtemplate", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //获取往返推荐
    GET_ROUND_RECOMMEND("getRTRecommend", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    // ========================机票首页====================================================
    // 首页-获取首页主题
    GET_HOME_HOT_THEME("flightindexhottheme", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    //推荐主题接口
    RECOMMEND_THEME("recommendTheme", "flight/NativeHandler.ashx", CacheOptions.ENABLED),
    // 首页-获取猜你喜欢主题
    GET_GUESS_LIKE_THEME("flightindexguess", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    // 首页-获取猜你喜欢
    FIND_GUESS_LIKE("findGuessLike", "flight/NativeHandler.ashx", CacheOptions.ENABLED),
    // 首页-获取查询期间待处理的订单
    GET_WAIT("queryorderlist", "flight/AppFlightIndexHandler.ashx", CacheOptions.DISABLED),
    // 首页-获取星友顶部的分享数据
    STAR_LIVE("starLive", "flight/NativeHandler.ashx", CacheOptions.DISABLED),
    // 首页-获取星红包
    GET_HOME_RED_PACKAGE("GetRedPackageList", "hongbao/MyRedPackageHandler.ashx", CacheOptions.DISABLED),
    // 首页-获取广告横幅
    GET_HOME_BANNER("getbanneradvertisement", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    // 首页-获取砍价随心飞降价机权益信息
    GET_HOME_BARGAIN("bargaincheckright", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    // 首页-获取随心飞登机证
    GET_HOME_BOARD_PASS("geteboardpass", "flight/TransportHandler.ashx", CacheOptions.ENABLED),
    // 首页-获取首页运营区域
    GET_HOME_NOTICE("getnoticelist", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    // 首页-获取配置中心配置
    GET_HOME_CONFIG("getConfigCenterKey", "flight/queryhandler.ashx", CacheOptions.ENABLED),
    // 首页-新客引流
    NEW_GUEST_LIST("newGuestList", "flight/NativeHandler.ashx", CacheOptions.DISABLED),
    // 首页-新客引流规则
    NEW_GUEST_RULE("newGuestRule", "flight/NativeHandler.ashx", CacheOptions.ENABLED),
    //国内进国际的预加载
    IFLIGHT_PRELOAD("preload", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    // ========================机票首页====================================================

    //选取省份、城市标签接口
    FIND_PROVINCE_TAGS("findProvinceTags", "flight/NativeHandler.ashx", CacheOptions.ENABLED),
    /**
     * Paired with FIND_PROVINCE_TAGS: same NativeHandler path and ENABLED cache setting, only the
     * service name differs.
     */
    FIND_AREA_TAGS("findAreaTags", "flight/NativeHandler.ashx", CacheOptions.ENABLED),

    /**
     * Another NativeHandler entry with caching enabled; its service name getCenterConfig is
     * distinct from getConfigCenterKey, which GET_HOME_CONFIG sends to the query handler path.
     */
    GET_CENTER_CONFIG("getCenterConfig", "flight/NativeHandler.ashx", CacheOptions.ENABLED),
    //自动发现 配置的各城市信息
    FIND_FLIGHT_CITYS("findFlightCitys", "flight/NativeHandler.ashx", CacheOptions.ENABLED),

    //自动发现国际机场城市信息
    FIND_IFLIGHT_CITYS("findIFlightCitys", "flight/NativeHandler.ashx", CacheOptions.ENABLED),

    //自动发现 热门城市信息
    FIND_HOT_CITYS("findHotCitys", "flight/NativeHandler.ashx", CacheOptions.ENABLED),

    //获取修改手机号验证码
    GET_TEL_CODE("gettelcode", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //获取员工及会员信息
    MEMBER_QUERY_FACADE("memberqueryfacade", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //注册会员
    REGISTER_AIR_MEMBER("registerairmember", "interflight/nodehandler.ashx", CacheOptions.DISABLED),
    //获取里程积分规则详情
    MILE_RULES_DETAIL("milerulesdetail", "interflight/nodehandler.ashx", CacheOptions.ENABLED),
    //获取证件信息填写限制
    CREDENTIALS_LIMIT("credentialslimit", "interflight/nodehandler.ashx", CacheOptions.ENABLED),

    //获取国内外姓名校验配置
    NAME_FORMAT_RESTRICT_CONFIG("getNameFormatRestrictConfig", "interflight/nodehandler.ashx", CacheOptions.ENABLED),
    //查询国际日历
    QUERY_INTER_CALENDAR("queryInterCalendar", "flight/NativeHandler.ashx", CacheOptions.DISABLED),
    //查询往返日历
    QUERY_ROUNDWAY_CALENDAR("queryroundwaycalendar", "flight/NativeHandler.ashx", CacheOptions.DISABLED),
    //查询入境包机入口
    RESERVATION_ENTRANCE("reservationentrance", "flight/NativeHandler.ashx", CacheOptions.DISABLED),


    /**
     * The semicolon closes the constant list; new endpoints go above it and must pass the three
     * constructor arguments in the order service name, handler path, cache setting, since the
     * constructor stores them by position.
     */
    ;

    /**
     * Service name sent with the request; it is not unique across constants, so it cannot serve
     * alone as a lookup key.
     */
    final String mServiceName;
    /**
     * Handler path, written without a leading slash and with varying letter case
     * (InterFlight/OrderHandler.ashx beside interflight/orderhandler.ashx); it is stored and
     * returned exactly as given.
     */
    final String mAction;
    /**
     * Cache setting; only ENABLED and DISABLED appear in this enum.
     */
    final CacheOptions mCache;

    /**
     * Runs once per constant when the enum class initializes and copies the arguments without
     * checking them, so whatever is passed here, null included, is what the getters return.
     */
    IFlightParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * Returns the handler path fixed at construction; for SOFT this is
     * "interflight/nodehandler.ashx".
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Returns the service name; for GET_WAIT this is "queryorderlist", the same value
     * QUERY_ORDER_LIST returns, though their actions differ.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Returns the cache setting chosen for the constant; GET_COUNTRY_LIST returns ENABLED while
     * the other entries on its interflight query and order handlers return DISABLED.
     */
    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }
}
