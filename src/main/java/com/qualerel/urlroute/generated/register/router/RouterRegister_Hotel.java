/*
 * Adds the hotel routes to the map passed in. Each entry pairs a string key with a GenRouterEvent
 * holding a module, a path, a fully qualified target class name as a string, a RouterType of
 * ACTIVITY or ACTION, and a Visibility. Some entries also take a GenRouterInterceptor. Every key
 * here is the event's module and path joined by a dot, so editing one without the other leaves the
 * key and the event out of step. A null map throws NullPointerException on the first put.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Hotel {

    /**
     * The private constructor stops other classes from creating instances, so they can reach this
     * class only through the static init.
     */
    private RouterRegister_Hotel() {
    }

    /**
     * Keys follow "module.path". put overwrites silently, so reusing a key within this method
     * drops the earlier entry without any error.
     */
    public static void init(HashMap<String, GenRouterEvent> routers) {
        // Registered without an interceptor name, unlike the order routes below that pass one.
        routers.put("hotel.unloginorderlist", new GenRouterEvent("hotel", "unloginorderlist", "com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER));
        // Every interceptor in this method takes an empty second argument. All but one are named
        // after their own route's path; the exception is the second hotel-list key below, which
        // reuses "hotellist".
        routers.put("hotel.popularranklist", new GenRouterEvent("hotel", "popularranklist", "com.velralio.hotel.activity.HotelRenQiRankingListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("popularranklist", "")));
        routers.put("hotel.hotelsubmitcomment", new GenRouterEvent("hotel", "hotelsubmitcomment", "com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotelsubmitcomment", "")));
        routers.put("hotel.orderflow", new GenRouterEvent("hotel", "orderflow", "com.velralio.hotel.activity.myelong.HotelOrderFlowActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("orderflow", "")));
        routers.put("hotel.hoteldetail", new GenRouterEvent("hotel", "hoteldetail", "com.velralio.hotel.activity.HotelDetailsActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hoteldetail", "")));
        // Differs from "hotel.hoteldetail" only by case and targets the same activity. The
        // lowercase key is OUTER with an interceptor, while this one is INNER with none, so a
        // lookup's exact casing decides which visibility and interceptor apply.
        routers.put("hotel.hotelDetail", new GenRouterEvent("hotel", "hotelDetail", "com.velralio.hotel.activity.HotelDetailsActivity", RouterType.ACTIVITY, Visibility.INNER));
        routers.put("hotel.HotelSearchKeyWordSelectActivityNew", new GenRouterEvent("hotel", "HotelSearchKeyWordSelectActivityNew", "com.velralio.hotel.activity.HotelSearchKeyWordSelectActivityNew", RouterType.ACTIVITY, Visibility.OUTER));
        // Differs from "hotel.hotelgotopayment" only by case. HashMap keys are case-sensitive, so
        // both entries exist: this one opens an activity, the other runs an action class.
        routers.put("hotel.HotelGotoPayment", new GenRouterEvent("hotel", "HotelGotoPayment", "com.velralio.hotel.activity.payment.HotelGotoPayment", RouterType.ACTIVITY, Visibility.OUTER));
        // ACTION rows name a route or action class instead of an activity. The RouterType is
        // stored next to the class name, so it has to match the kind of class named.
        routers.put("hotel.hotelnativeorh5jump", new GenRouterEvent("hotel", "hotelnativeorh5jump", "com.velralio.hotel.route.HotelJumNativeOrH5Action", RouterType.ACTION, Visibility.OUTER));
        routers.put("hotel.refundDetail", new GenRouterEvent("hotel", "refundDetail", "com.velralio.hotel.activity.myelong.HotelRefundDetailActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("refundDetail", "")));
        // Not the same target as "hotel.teorderdetail" below: this key runs an ACTION class, while
        // that one opens a separate TE activity.
        routers.put("hotel.orderdetail", new GenRouterEvent("hotel", "orderdetail", "com.velralio.hotel.route.HotelOrderDetailsAction", RouterType.ACTION, Visibility.OUTER));
        // The "transferroom" interceptor name has two entries in InterceptorDefine_Hotel, each
        // with its own class.
        routers.put("hotel.transferroom", new GenRouterEvent("hotel", "transferroom", "com.velralio.hotel.activity.HotelTransferRoomFillinActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("transferroom", "")));
        // Shares its target class with "hotel.useruploadimage" in name only. That key points at a
        // different action class, so the two uploads are separate routes.
        routers.put("hotel.HotelUploadImageActivity", new GenRouterEvent("hotel", "HotelUploadImageActivity", "com.velralio.hotel.activity.HotelUploadImageActivity", RouterType.ACTIVITY, Visibility.OUTER));
        routers.put("hotel.teorderdetail", new GenRouterEvent("hotel", "teorderdetail", "com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity", RouterType.ACTIVITY, Visibility.OUTER));
        routers.put("hotel.hotellist", new GenRouterEvent("hotel", "hotellist", "com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotellist", "")));
        // Second key for the same activity as "hotel.hotellist". Module "com.velralio.android.hotel"
        // plus "." plus "HotelListActivity" forms the key, and it carries the same "hotellist"
        // interceptor name. Keep both routes' interceptor names in step when changing either.
        routers.put("com.velralio.android.hotel.HotelListActivity", new GenRouterEvent("com.velralio.android.hotel", "HotelListActivity", "com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotellist", "")));
        routers.put("hotel.ordertradedetail", new GenRouterEvent("hotel", "ordertradedetail", "com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("ordertradedetail", "")));
        routers.put("hotel.hotelcontainerwebcall", new GenRouterEvent("hotel", "hotelcontainerwebcall", "com.velralio.hotel.jsbridge.web.HContainerWebPageAction", RouterType.ACTION, Visibility.OUTER));
        // Lowercase partner of "hotel.HotelGotoPayment" above; it also differs from that entry in
        // type, being ACTION rather than ACTIVITY.
        routers.put("hotel.hotelgotopayment", new GenRouterEvent("hotel", "hotelgotopayment", "com.velralio.hotel.route.HotelGoToPayAction", RouterType.ACTION, Visibility.OUTER));
        routers.put("hotel.useruploadimage", new GenRouterEvent("hotel", "useruploadimage", "com.velralio.hotel.route.HotelUploadImageAction", RouterType.ACTION, Visibility.OUTER));
        // This entry and the next name manual-target classes, yet both are registered as ACTION
        // with OUTER visibility and no interceptor.
        routers.put("hotel.videoplaypage", new GenRouterEvent("hotel", "videoplaypage", "com.velralio.hotel.manualtarget.HotelVideoPlayPageManualTarget", RouterType.ACTION, Visibility.OUTER));
        routers.put("hotel.detailMap", new GenRouterEvent("hotel", "detailMap", "com.velralio.hotel.manualtarget.HotelDetailMapManualTarget", RouterType.ACTION, Visibility.OUTER));
    }
}
