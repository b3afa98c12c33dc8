/*
 * Names each entry point from which a user can reach hotel search, list or detail screens, and
 * pairs every constant with an entrance string and a secondary activity string. The constructor
 * stores the pair by calling the public setters, and callers read the values back through the
 * getters. Enum constants are process-wide singletons, so a setter call changes the value that
 * every holder of that constant sees. The strings are not unique: several constants share one
 * entrance string, and a few hold an empty one.
 */
package com.dp.android.elong;

public enum HotelSearchTraceIDConnected {

	/*
	 * 
	 * 1:酒店首页-查酒店-- Home-Search
	 */
	getIdWithHomeToSearch("home2search", ""),

	/*
	 * 2:酒店列表-地图列表模式切换-- ListToggle
	 */
	getIdWithHotelListToHotelMap("maptoggle", ""),

	/*
	 * 3:酒店列表-sliding section-- Lazy-List
	 */
	getIdWithLazyToHotelList("lazybooking", ""),

	/*
	 * 4:酒店首页“运营活动“H5页面到酒店列表 -h5Activity
	 */
	getIdWithHomeWithH5("h5activity", ""),

	/*
	 * 5:机票校查销售到酒店列表-- Flight-List
	 */
	getIdWithJiPiaoJiaoChaXiaoShou("flight2hotel", ""),

	/*
	 * 6:外部H5到酒店详情 -- OtherExtenal
	 */
	getIdWithOtherH5("otherextenal", ""),

	/*
	 * 7:酒店列表地图模式-切换列表模式 --ListToggle
	 */
	getIdWithHotelMapToHotelList("listtoggle", ""),

	/*
	 * 8:从酒店详情页面随意逛逛-- UP-Room
	 */
	getIdWithRecommendByXiangSiHotel("similarity_list", ""),

	/*
	 * 9:点击“我的收藏”到酒店列表-- My-View
	 */
	getIdWithHotelCollectionList("user_collection", ""),

	/*
	 * 10:点击“最近浏览”到酒店列表-- My-View
	 */
	getIdWithHotelHistoryList("user_browse", ""),

	/*
	 * 11:从首页点击“懒人模式”到酒店列表-- Home-Lazy
	 */
	getIdWithHomeToLazyList("home2lazybooking", ""),

	/*
	 * 12:酒店列表-”好评榜“网络模式-- Rep-List
	 */
	getIdWithPraiseRankList("list_reputation", ""),

	/*
	 * 13:酒店列表-”好评榜“地图模式- Map-Rep
	 */
	getIdWithPraiseRankMapList("map_reputation", ""),

	/*
	 * 14:酒店列表-”大咖推荐“网络模式-- Intel-List
	 */
	getIdWithTalentRecommemdList("intelli_recommend", ""),

	/*
	 * 15:首页-”附近推荐“-附近 网络模式-- Around-List
	 */
	getIdWithRecommendListByNear("around_recommend", ""),

	/*
	 * 16:机票订单详情_相关酒店详情_--flight-detail
	 */
	getIdWithJiPiaoOrderDetails("flight_detail", ""),

	/*
	 * 17:从“ 我的艺龙”到“最近浏览酒店更多列表” ---My-View
	 */
	getIdWithHistoryByMyElongBrowse("my_browsehis", ""),

	/*
	 * 18:从酒店列表页面猜你喜欢--Guess-Your-Like
	 */
	getIdWithGuessYouLikeFromHome("guestyourlike", ""),

	/*
	 * 19:从酒店订单详情到酒店详情-- HOrderDetail-Detail
	 */
	getIdWithToHotelByOrderDetails("horderdetail_detail", ""),

	/*
	 * 20:我的艺龙-酒店类订单列表-订单协助功能-- OrderList-OrderAssist
	 */
	getIdWithToHotelByOrderList("orderlist_orderassist", ""),

	/*
	 * 21:随时人 订单填写_订单数据分析
	 */
	getIdWithHotelDataByOrderFillin("extension", ""),

	/*
	 * 22:订单填写_附近推荐
	 */
	getIdWithUpRoomRecommendByOrderFillin("orderinfo_uproom", ""),

	/*
	 * 23:艺龙订单列表_提交提单到酒店详情-- OrderList-OrderAgain
	 */
	getIdWithOrderListToHotelDetails("orderlist_orderagain", ""),

	/*
	 * 24:艺龙订单列表_带我去酒店
	 */
	getIdWithOrderListToHotelList("orderlist_take2hotel", ""),

	/*
	 * 25:艺龙订单列表_咨询这家酒店-- OrderList-OrderAssist
	 */
	getIdWithOrderListAskHotelDetails("orderlist_orderassist", ""),

	/*
	 * 26:艺龙订单详情_重新发送订单-- HOrderDetail-OrderAgain
	 */
	getIdWithOrderDetailToHotelDetails("horderdetail_again", ""),

	/*
	 * 27:艺龙订单详情_带我去酒店-- HOrderDetail-Take2Hotel
	 */
	getIdWithOrderDetailTakeMeToHotel("horderdetail_take2hotel", ""),

	/*
	 * 28:艺龙订单详情_查看酒店详情-- HOrderDetail-Detail
	 */
	getIdWithOrderDetailCheckHotelDetails("horderdetail_detail", ""),

	/*
	 * 29:H5照片相册_立即预订到酒店详情 -- PicPage-Booking
	 */
	getIdWithHotelDetailByHotelPhoto("picpage_booking", ""),

	/*
	 * 30:酒店详情_地图大图预定-- HDetail-MapBooking
	 */
	getIdWithHotelDetailByHotelDetailMap("hdetail_map_booking", ""),

	/*
	 * 31:酒店详情_锦囊_立即预定-- PicPage-Booking
	 */
	getIdWithHotelDetailByHotelJinNang("hdetail_booking", ""),

	/*
	 * 32:从爱玩H5到酒店列表 -- h5activitylist
	 */
	getIdWithHotelByH5ActivityList("h5activiy", ""),

	/*
	 * 33:“欧域”首页 Home-meet
	 */
	getIdWithOuYuShouYe("meethome", ""),

	/*
	 * 34:其它外链到酒店--OtherLianJie
	 */
	getIdWithOtherLianJie("other_external", ""),

	/*
	 * 35:酒店图片相册页-预订 -- HotelPhotoAlbumORHotelBooking
	 */
	getIdWithHotelBookByPhoto("picpage_guestroom", "guestroom"),

	/*
	 * 36:演示用 comment
	 */
	getIdWithHotelByComment("comment", ""),

	/*
	 * 37:艺龙订单列表_预订同类 order
	 */
	getIdWithHotelOrder("order", ""),

	/*
	 * 38:详情页点击相关酒店进入 -- messagebox
	 */
	getIdWithMessageBoxToHotelDetails("messagebox", ""),

	/**
	 * 39, 从最近下的订单，邀约更多达人Item进入酒店详情
	 */
	getIdWithRecentOrderToHotelDetails("recentorder_hdetail", ""),

	/**
	 * 40, 发帖寻伴页面，聊都聊了更多达人Item进入酒店详情
	 */
	getIdWithMatePostToHotelDetails("straypost_detail", ""),

	/**
	 * 41,个人中心-我的收藏（酒店）
	 */
	getIdWithMyCollectionToHotelDetails("my_collection", ""),

	/**
	 * 42,个人中心-今日订单
	 */
	getIdWithMyHoteOrderCardToHotelDetails("today_hdetail", ""),

	/**
	 * 43,偶遇首页 发帖寻伴
	 */
	getIdWithMatePostListToHotelDetails("meethome", ""),

	/**
	 * 44,个人中心评论列表进入酒店详情页面
	 */
	getIdWithCommentedToHotelDetails("comment_hdetail", ""),

	/**
	 * 45,个人中心－消息盒子进入推荐酒店
	 */
	getIdWithMessageBoxToHotelList("messagebox", ""),

	/**
	 * 46,个人中心－最近下的订单进入推荐酒店
	 */
	getIdWithRecentOrderToHotelList("pCenter_recentorder", ""),

	/**
	 * 47,个人中心－今日订单入住日期进入推荐酒店
	 */
	getIdWithMyHoteOrderCardToHotelList("pCenter_todayorder", ""),

	/**
	 * 48，积分页面“小游戏”送积分入口进入推荐酒店
	 */
	getIdWithRedPacketIntroduceToHotellist("pCenter_bonus", ""),

	/**
	 * 49，积分页面“小游戏”送积分入口进入推荐最近浏览卡片进入酒店详情
	 */
	getIdWithMyHoteOrderCardToHotellist("today_hdetail", ""),

	/**
	 * 50，个人中心－最近下的订单酒店图片进入酒店详情
	 */
	getIdWithRecentOrderToHotelDetailsMap("pCenter_recentorder", ""),

	/**
	 * 51,个人中心-最近下的订单进入推荐酒店
	 */
	getIdWithRecentOrderToRecommendHotel("orderList_recommendbooking", ""),
	/**
	 * 52，个人中心－未来要出行的订单酒店图片进入酒店详情
	 */
	getIdWithNotTravelToHotelDetailsMap("untrip_hdetail", ""),

	/**
	 * 53,个人中心-今日订单酒店图片进入酒店详情
	 */
	getIdWithMyHoteOrderCardToHotelDetailsMap("today_hdetail", ""),

	/**
	 * 54,个人中心-今日订单Item进入酒店详情
	 */
	getIdWithTodayOrderToHotelDetails("today_hdetail", ""),

	/**
	 * 55,个人中心-未付款订单进入酒店详情
	 */
	getIdWithUnPayToHotelDetails("unpaying_hdetail", ""),

	/**
	 * 56,个人中心-未付款进入推荐酒店
	 */
	getIdWithUnPayToRecommendHotel("unpayingList_recommendbooking", ""),

	/**
	 * 57,个人中心-返回进入酒店详情
	 */
	getIdWitRefundToHotel("refund_hdetail", ""),

	/**
	 * 58,个人中心-退款&变更进入酒店详情
	 */
	getIdWithTuiKuanToHotelDetails("untrip_hdetail", ""),

	/**
	 * 59,订单提交页面咨询这家酒店进入酒房详情
	 */
	getIdWithOrderFillinAskHotelDetails("", ""),

	/**
	 * 60,订单提交页面咨询这家酒店进入酒店推荐列表
	 */
	getIdWithOrderFillinAskHotelList("", ""),

	/**
	 * 61,订单提交页面咨询这家酒店进入酒店推荐直接下单
	 */
	getIdWithOrderFillinAskHotelBooking("", ""),

	/**
	 * 62,订单提交页面展示的推荐酒店
	 */
	getIdWithHotelDataByOrderDetails("onekey_extension", ""),

	/**
	 * 63,汽车票订单详情跳转酒店列表
	 */
	getIdWithQiChePiaoOrderDetailsToHotelList("autoorderdetailjump", ""),

	/**
	 * 64,火车票订单详情跳转酒店列表
	 */
	getIdWithHuoChePiaoOrderDetailsToHotelList("trainorderdetailjump", ""),

	/**
	 * 65,火车票支付成功跳转酒店列表
	 */
	getIdWithHuoChePiaoPaySucessToHotelList("trainorderjump", ""),

	/**
	 * 66,未知来源进入酒店
	 */
	getIdWithUnKnownToHotel("unkwon", ""),

	/**
	 * 67,首页酒店搜索
	 */
	getIdWithHomeSearchKeyWord("homekeyword_hdetail", ""),

	/**
	 * 68,首页上次位置
	 */
	getIdWithHomeSearchKeyWithDestination("homecity_hdetail", ""),

	/**
	 * 69,酒店列表搜索
	 */
	getIdWithHotelSearchKeyWord("listkeyword_hdetail", ""),

	/**
	 * 70,酒店列表目的地搜索
	 */
	getIdWithHotelSearchKeyWithDestination("", ""),
	
	/**
	 * 71,从上一页面进入酒店详情
	 */
	getIdWithHotelDetailByLastPage("booking_progress", "");

	/**
	 * Entrance string from the first constructor argument. Several constants share a value. For
	 * example, getIdWithTodayOrderToHotelDetails, getIdWithMyHoteOrderCardToHotelDetails,
	 * getIdWithMyHoteOrderCardToHotellist and getIdWithMyHoteOrderCardToHotelDetailsMap all hold
	 * "today_hdetail". getIdWithOrderFillinAskHotelDetails, getIdWithOrderFillinAskHotelList,
	 * getIdWithOrderFillinAskHotelBooking and getIdWithHotelSearchKeyWithDestination hold an empty
	 * string. The value alone therefore cannot identify a constant.
	 */
	private String strEntraceId;
	/**
	 * Secondary activity string. It is empty for every constant except getIdWithHotelBookByPhoto,
	 * which holds "guestroom".
	 */
	private String strActivityId;

	/**
	 * Implicitly private, as for any enum constructor. It runs once per constant when the enum
	 * class is initialized. It writes both fields through the setters, so the setters are the only
	 * place these fields are assigned.
	 */
	HotelSearchTraceIDConnected(String id_in, String id_Two) {
		setStrEntraceId(id_in);
		setStrActivityId(id_Two);
	}

	/**
	 * Returns the value last stored by setStrActivityId. This is the constructor's second argument
	 * unless the setter has been called since.
	 */
	public String getStrActivityId() {
		return strActivityId;
	}

	/**
	 * Returns the value last stored by setStrEntraceId. This is the constructor's first argument
	 * unless the setter has been called since.
	 */
	public String getStrEntraceId() {
		return strEntraceId;
	}

	/**
	 * Replaces the field on the single enum instance, so every later read of this constant
	 * anywhere in the process sees the new value. No null or empty check is made.
	 */
	public void setStrActivityId(String strActivityId) {
		this.strActivityId = strActivityId;
	}

	/**
	 * Follows the same shared-state rule as setStrActivityId. Uniqueness is not checked, so
	 * assigning a string another constant already holds is accepted silently.
	 */
	public void setStrEntraceId(String strEntraceId) {
		this.strEntraceId = strEntraceId;
	}
}
