/*
 * Maps each named screen or payment entry point to two strings: the module package it belongs to
 * and the fully qualified class name that implements it. Every constant is built through the
 * single constructor, which stores both values in fields that only the constructor assigns. The
 * two getters return those values unchanged. Entries are grouped by module, and several lines
 * declare more than one constant, so the comma after each constant and the semicolon after the
 * last one hold the list together.
 */
package com.dp.android.elong;

/**
 * 功能：Activity配置文件
 * 
 * 
 */
public enum ActivityConfig {
	/**
	 * The class lives under com.velralio.activity.others while the module package is
	 * com.velralio.android.home, so neither string can be derived from the other.
	 */
	RevisionHomeActivity("com.velralio.android.home", "com.velralio.activity.others.RevisionHomeActivity"),
	
	// 机票订单详情页包名
	FlightOrderDetailslActivity("com.velralio.android.flight",
			"com.velralio.flight.activity.FlightOrderDetailslActivity"),

	// 国际机票订单详情页包名
	InternationalFlightOrderDetailActivity("com.velralio.android.flight",
			"com.velralio.flight.activity.international.InternationalFlightOrderDetailActivity"),

	// 国际机票订单列表页包名
	InternationalFlightOrderListActivity("com.velralio.android.flight",
			"com.velralio.flight.activity.international.InternationalFlightOrderListActivity"),
			
	/**
	 * Domestic flight classes sit directly in com.velralio.flight.activity under the
	 * com.velralio.android.flight module, while the international entries above use its
	 * international subpackage.
	 */
	FlightsSearchActivity("com.velralio.android.flight","com.velralio.flight.activity.FlightsSearchActivity"),
	// 火车票搜索页
	RailwaySearchActicvity("com.velralio.android.railway",
			"com.velralio.android.railway.activity.RailwaySearchActivity"), RailwaySearchListActivity(
			"com.velralio.android.railway",
			"com.velralio.android.railway.activity.RailwaySearchListActivity"), Railway12306LoginActivity(
			"com.velralio.android.railway",
			"com.velralio.android.railway.activity.Railway12306LoginActivity"), // 火车票12306登录
	/**
	 * The three railway constants before this one are declared on shared lines. Each railway class
	 * name begins with its module package com.velralio.android.railway, unlike the flight entries.
	 */
	MyElongRailwayOrderDetailsActivity("com.velralio.android.railway",
			"com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetailsActivity"),
	MyElongRailwayOrderDetails12306Activity("com.velralio.android.railway",
			"com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306Activity"),
	/**
	 * This line also opens RailwayPaymentCounterImpl, a class under com.velralio.paymentimpl
	 * rather than the railway packages, so a constant here is not always an Activity despite the
	 * enum's name.
	 */
	MyElongRailwayOrderListActivity("com.velralio.android.railway",
			"com.velralio.android.railway.activity.myelong.MyElongRailwayOrderListActivity"), RailwayPaymentCounterImpl(
			"com.velralio.android.railway",
			"com.velralio.paymentimpl.RailwayPaymentCounterImpl"),

	// 机票预订两个程度，国内和国际
	FlightsOrderFillinActivity("com.velralio.android.flight", "com.velralio.flight.activity.FlightsOrderFillinActivity"),
	/**
	 * International counterpart of the fill-in entry above, in the international subpackage of the
	 * same flight module.
	 */
	IFlightOrderFillinActivity("com.velralio.android.flight",
			"com.velralio.flight.activity.international.IFlightOrderFillinActivity"),
	FlightOrderManageActivity("com.velralio.android.flight","com.velralio.flight.activity.FlightOrderManageActivity"),

	// 汽车票
	BUSMainFragmentActivity("com.velralio.android.bus", "com.velralio.android.bus.activity.fragment.MainFragmentActivity"), // 汽车票主页
	/**
	 * Constant names need not match simple class names: BUSOrderListActivity names
	 * OrderListActivity and BUSMainFragmentActivity names MainFragmentActivity, so the class name
	 * comes from getAction, not from name().
	 */
	BUSOrderListActivity("com.velralio.android.bus", "com.velralio.android.bus.activity.OrderListActivity"), //汽车票 个人中心 “我的订单”
	BusOrderDetailActivity("com.velralio.android.bus", "com.velralio.android.bus.activity.OrderDetailActivity"), //汽车票 订单详情
	/**
	 * Unlike the railway and global hotel payment entries, this payment class lives inside its own
	 * module's package tree, in com.velralio.android.bus.payment.
	 */
	BusPaymentCounterImpl("com.velralio.android.bus",
			"com.velralio.android.bus.payment.BusPaymentCounterImpl"), //汽车票 支付

	// 用车
	UseCarActivity("com.velralio.android.car", "com.velralio.others.usecar.activity.CarHomeActicvity"), // 用车
	/**
	 * Both car entries share the com.velralio.android.car module but point at classes under
	 * com.velralio.others.usecar.activity. UseCarActivity's class is CarHomeActicvity, spelled as
	 * stored.
	 */
	TaxiCallActivity("com.velralio.android.car", "com.velralio.others.usecar.activity.TaxiCallActivity"), // 用车

	// 我的艺龙
	MyElongActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongUserPersonalCenterActivity"), // 我的艺龙个人中心
	MyElongCashHomeActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongCashHomeActivity"), // 艺龙现金币首页
	MyElongHotelCommentFillinActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongHotelCommentFillinActivity"),
	MyElongCashWhatPrepaidActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongCashWhatPrepaidActivity"), // 现金币充值活动
	MyElongInvoiceAddressAddActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongInvoiceAddressAddActivity"), // 添加地址
	MyElongInvoiceAddressListActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongInvoiceAddressListActivity"), // 地址列表
	MyElongInvoiceTitleAddActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity"), // 添加抬头
	MyElongInvoiceTitleListActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongInvoiceTitleListActivity"), // 抬头列表
	/**
	 * The class sits under com.velralio.activity.others, although the module package is the
	 * myelong one shared with its neighbours.
	 */
	MyElongPersonEventActivity("com.velralio.android.myelong","com.velralio.activity.others.MyElongPersonEventActivity"), // 我的活动
	MyElongDiscountCodeActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongDiscountCodeActivity"), // 点评积分折扣码
	HotelCommentNewActivity("com.velralio.android.myelong","com.velralio.myelong.activity.HotelCommentNewActivity"), // 点评
	MyElongHotelCommentListActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongHotelCommentListActivity"), // 酒店点评列表
	FeedbackActivity("com.velralio.android.myelong","com.velralio.myelong.activity.FeedbackActivity"), // 反馈
	MyElongCashSetPwdActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongCashSetPwdActivity"), // 设置付款密码
	MyElongCashRechargeActivity("com.velralio.android.myelong","com.velralio.myelong.activity.MyElongCashRechargeActivity"), // 充值
	// 客户服务
	CustomServiceActivity("com.velralio.android.customer", "com.velralio.customer.activity.CustomerServiceHomeActivity"),
	// 申请退款
	MyElongApplyFullRefundFillInActivity("com.velralio.android.myelong",
			"com.velralio.myelong.activity.MyElongApplyFullRefundFillInActivity"),
	// 退款申请进度列表界面
	MyElongApplyFullRefundProcessListActivity("com.velralio.android.myelong",
			"com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity"),
	// 投诉进度详情界面
	CustomerServiceComplaintProgressDetailActivity("com.velralio.android.customer",
			"com.velralio.customer.activity.CustomerServiceComplaintProgressDetailActivity"),

	/**
	 * Hotel entries all use the com.velralio.android.hotel module, with some classes in the
	 * myelong subpackage of com.velralio.hotel.activity.
	 */
	HotelSearchActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelSearchActivity"), // 搜索
	/**
	 * HotelListActivity resolves to NewHotelListActivity, and HotelDetailsActivity starts on this
	 * same line, so editing it touches two constants.
	 */
	HotelListActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.NewHotelListActivity"), HotelDetailsActivity(
			"com.velralio.android.hotel", "com.velralio.hotel.activity.HotelDetailsActivity"), // 详情
	HotelDetailsMapActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelDetailsMapActivity"),
	OrderManagerHotelListLoginActivity("com.velralio.android.hotel",
			"com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity"), // 登录后的酒店订单
	HotelFavoritesActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.myelong.HotelFavoritesActivity"), // 收藏夹
	HotelHongBaoListActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelHongBaoListActivity"), // 红包
	HotelOrderActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelOrderActivity"), // 酒店下单
	HotelOrderFlowActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.myelong.HotelOrderFlowActivity"),// 离线支付
	HotelOrderTradeFlowActivity("com.velralio.android.hotel","com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity"),// 离线支付
	/**
	 * This line carries two constants: HotelOrderFillinUnloginActivity begins after
	 * HotelIntroductionActivity's closing parenthesis and comma.
	 */
	HotelIntroductionActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelIntroductionActivity"), HotelOrderFillinUnloginActivity(
			"com.velralio.android.hotel", "com.velralio.hotel.activity.HotelOrderFillinUnloginActivity"), // 填写订单
	HotelSpecialOfferTipActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelSpecialOfferTipActivity"),
	HotelSpecialPriceListActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.HotelSpecialPriceListActivity"),
	HongbaoInstructionActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.myelong.HongbaoInstructionActivity"), // 红包说明界面
	HotelCommentActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.myelong.HotelCommentActivity"), // 点评
	OrderManagerHotelListActivity("com.velralio.android.hotel","com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity"), // 我的酒店界面
	/**
	 * These three invoice entries carry the MyElong prefix but belong to the hotel module, while
	 * the invoice address and title entries use the myelong module.
	 */
	MyElongInVoiceFillinActivity("com.velralio.android.hotel","com.velralio.hotel.activity.myelong.MyElongInVoiceFillinActivity"), // 酒店发票填写
	MyElongInvoiceOrderActivity("com.velralio.android.hotel","com.velralio.hotel.activity.myelong.MyElongInvoiceOrderActivity"), // 酒店发票订单
	MyElongInvoiceRecordActivity("com.velralio.android.hotel","com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity"), // 酒店发票记录
	/**
	 * HotelOrderDetailsActivity points at HotelOrderDetailsTEActivity in the hotelorderDetail
	 * subpackage. The first global hotel constant starts on the same line, with module
	 * com.velralio.android.globalhotel.
	 */
	HotelOrderDetailsActivity("com.velralio.android.hotel", "com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity"), GlobalHotelRestructSearchActivity(
			"com.velralio.android.globalhotel", "com.velralio.globalhotel.activity.GlobalHotelRestructSearchActivity"), // 国际酒店条件搜索界面
	GlobalHotelRestructDetailsActivity("com.velralio.android.globalhotel",
			"com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity"), // 国际酒店详情
	GlobalHotelOrderDetailActivity("com.velralio.android.globalhotel",
			"com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity"), // 国际酒店订单详情
	GlobalHotelOrderListActivity("com.velralio.android.globalhotel",
			"com.velralio.globalhotel.activity.GlobalHotelOrderListActivity"), // 国际酒店订单列表

	/**
	 * Names a payment implementation under com.velralio.paymentimpl. The first argument is the
	 * globalhotel module package, not the class's own Java package.
	 */
	GlobalHotelRestructPaymentCounterImpl("com.velralio.android.globalhotel",
			"com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl"), // 国际酒店支付
	GlobalHotelOrderListUnLoginActivity("com.velralio.android.globalhotel",
			"dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity"), // 国际酒店联系方式查询
	GlobalHotelListActivity("com.velralio.android.globalhotel", "com.velralio.globalhotel.activity.GlobalHotelListActivity"), // 国际酒店列表
	/**
	 * Group entries use com.velralio.android.group both as the module and as the class prefix.
	 */
	GroupOnWebViewActivity("com.velralio.android.group", "com.velralio.android.group.activity.GroupOnWebViewActivity"), // 团购的网页
	MyOrderActivity("com.velralio.android.group","com.velralio.android.group.activity.MyOrderActivity"), //  我的团购界面
	/**
	 * This is the last constant. It has no trailing comma and the semicolon below ends the list,
	 * so adding an entry after it needs a comma here.
	 */
	ApartmentSearchActivity("com.velralio.android.apartment","com.velralio.android.apartment.activity.ApartmentSearchActivity") //搜索短租
	;

	/**
	 * Holds the second constructor argument, a fully qualified class name. Only the constructor
	 * assigns it, and no setter exists.
	 */
	private String action;
	/**
	 * Holds the first constructor argument, the module package, assigned once in the constructor.
	 */
	private String packageName;

	/**
	 * Takes the module package first and the class name second, the reverse of the field order.
	 * Both are String, so swapped arguments in a new constant compile without notice.
	 */
	ActivityConfig(String packageName, String action) {
		this.action = action;
		this.packageName = packageName;
	}

	/**
	 * Returns the class name exactly as given in the constant, e.g.
	 * com.velralio.flight.activity.FlightsSearchActivity for FlightsSearchActivity.
	 */
	public String getAction() {
		return this.action;
	}

	/**
	 * Returns the module package, which often differs from the Java package in the class name,
	 * e.g. com.velralio.android.flight vs com.velralio.flight.activity.
	 */
	public String getPackageName() {
		return this.packageName;
	}
}
