package com.velralio.hotel.config;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

/**
 * The hotel module's routes (registered by com.velralio.android.hotel.applike.ApplicationLike):
 * each route name opens a hotel page, through the page's ActivityConfig adapter where the route
 * carries a JSON param to translate, otherwise straight to its RouteConfig page.
 */
public enum HotelRoute implements IRoute {
    HOTEL_KEYWORD_SELECT("gotohotelkeywordselect", RouteConfig.HotelSearchKeyWordSelectActivityNew),
    HOTEL_ORDER_DETAIL("gotohotelorderdetailnew", ActivityConfig.HotelOrderDetailsActivity),
    HOTEL_LIST("gotohotellist", ActivityConfig.HotelListActivity),
    HOTEL_DETAIL("gotohoteldetail", ActivityConfig.HotelDetailsActivity),
    HOTEL_TRANSFER_ROOM("gotohoteltransferroom", ActivityConfig.HotelTransferRoomFillinActivity),
    HOTEL_ORDER_TRADE_DETAIL("gotohotelordertradedetail", ActivityConfig.HotelOrderTradeFlowActivity),
    HOTEL_ORDER_FLOW("gotohotelorderflow", ActivityConfig.HotelOrderFlowActivity),
    HOTEL_UN_LOGIN_ORDER_LIST("gotohotelunloginorderlist", RouteConfig.OrderManagerHotelListActivity),
    HOTEL_REN_QI_RANKING_LIST("gotohotelpopularranklist", ActivityConfig.RenQiRankingListActivity),
    HOTEL_GOTO_HOTELGOTO_PAYMENT("gotohotelpayment", ActivityConfig.HotelGotoPayment),
    HOTEL_PICK_IMAGE("gotohotelpickimage", RouteConfig.MultiImageSelectorActivity),
    HOTEL_USER_UPLOAD_IMAGE("gotohoteluseruploadimage", ActivityConfig.HotelUploadImageActivity),
    MyElongHotelCommentFillinActivity("gotohotelcommentfillin", ActivityConfig.MyElongHotelCommentFillinActivity),
    REFUND_DETAIL("gotohotelrefunddetail", RouteConfig.HotelRefundDetailActivity),
    HOTEL_CANCEL_ORDER_SPECIAL_APPLY("gotohotelcancelspecialapply", ActivityConfig.CancelOrderSpecialApplyActivity),
    HOTEL_ORDER_TRANSFERENTIAL("gotohoteltransferentialorder", RouteConfig.HotelMyTransferentialOrderActivity);

    private final String route;
    private final IRouteConfig config;

    HotelRoute(String route, IRouteConfig config) {
        this.route = route;
        this.config = config;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public String getAbKey() {
        return null;
    }

    @Override
    public String getAbName() {
        return null;
    }

    @Override
    public IRouteConfig getConfig() {
        return config;
    }
}
