/*
 * Fills a route table that the caller supplies with hotel entries. Each entry's key is the first
 * two GenRouterEvent arguments joined with a dot, and each names its target class as a string
 * rather than a loaded class. The caller creates the HashMap and calls the static init, which only
 * adds entries. HashMap.put replaces an existing value, so a key also written by another
 * register's init keeps whichever call ran last. Every entry here is OUTER: ACTIVITY entries name
 * screens and ACTION entries name handler classes.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_49df8c06f0064f3b3513a6368b68ec2c {
  /**
   * Private so the class is only used through its static init.
   */
  private RouterRegister_49df8c06f0064f3b3513a6368b68ec2c() {
  }

  /**
   * Changes routes in place and returns nothing; a null map throws NullPointerException on the
   * first put. All 21 puts use distinct keys, so none overwrite another within this call.
   */
  public static void init(HashMap<String, GenRouterEvent> routes) {
    routes.put("hotel.orderdetail", new GenRouterEvent("hotel", "orderdetail", "com.velralio.hotel.route.HotelOrderDetailsAction", RouterType.ACTION, Visibility.OUTER));
    routes.put("hotel.useruploadimage", new GenRouterEvent("hotel", "useruploadimage", "com.velralio.hotel.route.HotelUploadImageAction", RouterType.ACTION, Visibility.OUTER));
    // Entries with a GenRouterInterceptor here name it after their own path, for example
    // hoteldetail; entries without one use the shorter constructor.
    routes.put("hotel.hoteldetail", new GenRouterEvent("hotel", "hoteldetail", "com.velralio.hotel.activity.HotelDetailsActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hoteldetail", "")));
    routes.put("hotel.hotelgotopayment", new GenRouterEvent("hotel", "hotelgotopayment", "com.velralio.hotel.route.HotelGoToPayAction", RouterType.ACTION, Visibility.OUTER));
    // Keys are case-sensitive, so hotel.hotelgotopayment (an ACTION) and hotel.HotelGotoPayment
    // (an ACTIVITY) are two separate entries with different target classes.
    routes.put("hotel.HotelGotoPayment", new GenRouterEvent("hotel", "HotelGotoPayment", "com.velralio.hotel.activity.payment.HotelGotoPayment", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("hotel.hotelcontainerwebcall", new GenRouterEvent("hotel", "hotelcontainerwebcall", "com.velralio.hotel.jsbridge.web.HContainerWebPageAction", RouterType.ACTION, Visibility.OUTER));
    routes.put("hotel.detailMap", new GenRouterEvent("hotel", "detailMap", "com.velralio.hotel.manualtarget.HotelDetailMapManualTarget", RouterType.ACTION, Visibility.OUTER));
    routes.put("hotel.videoplaypage", new GenRouterEvent("hotel", "videoplaypage", "com.velralio.hotel.manualtarget.HotelVideoPlayPageManualTarget", RouterType.ACTION, Visibility.OUTER));
    routes.put("hotel.HotelSearchKeyWordSelectActivityNew", new GenRouterEvent("hotel", "HotelSearchKeyWordSelectActivityNew", "com.velralio.hotel.activity.HotelSearchKeyWordSelectActivityNew", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("hotel.hotelnativeorh5jump", new GenRouterEvent("hotel", "hotelnativeorh5jump", "com.velralio.hotel.route.HotelJumNativeOrH5Action", RouterType.ACTION, Visibility.OUTER));
    routes.put("hotel.orderflow", new GenRouterEvent("hotel", "orderflow", "com.velralio.hotel.activity.myelong.HotelOrderFlowActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("orderflow", "")));
    routes.put("hotel.popularranklist", new GenRouterEvent("hotel", "popularranklist", "com.velralio.hotel.activity.HotelRenQiRankingListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("popularranklist", "")));
    routes.put("hotel.hotelsubmitcomment", new GenRouterEvent("hotel", "hotelsubmitcomment", "com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotelsubmitcomment", "")));
    // This is the ACTIVITY entry, while hotel.useruploadimage above routes to a separate ACTION
    // class.
    routes.put("hotel.HotelUploadImageActivity", new GenRouterEvent("hotel", "HotelUploadImageActivity", "com.velralio.hotel.activity.HotelUploadImageActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("hotel.ordertradedetail", new GenRouterEvent("hotel", "ordertradedetail", "com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("ordertradedetail", "")));
    routes.put("hotel.transferroom", new GenRouterEvent("hotel", "transferroom", "com.velralio.hotel.activity.HotelTransferRoomFillinActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("transferroom", "")));
    routes.put("hotel.refundDetail", new GenRouterEvent("hotel", "refundDetail", "com.velralio.hotel.activity.myelong.HotelRefundDetailActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("refundDetail", "")));
    routes.put("hotel.unloginorderlist", new GenRouterEvent("hotel", "unloginorderlist", "com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("hotel.hotellist", new GenRouterEvent("hotel", "hotellist", "com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotellist", "")));
    // A second key for the same NewHotelListActivity target as hotel.hotellist, with a dotted
    // package-style group. It reuses the hotellist interceptor name instead of its own path
    // HotelListActivity, so both keys go through the same interceptor name.
    routes.put("com.velralio.android.hotel.HotelListActivity", new GenRouterEvent("com.velralio.android.hotel", "HotelListActivity", "com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("hotellist", "")));
    // Has no interceptor, unlike other order screens above such as orderflow and refundDetail.
    routes.put("hotel.teorderdetail", new GenRouterEvent("hotel", "teorderdetail", "com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity", RouterType.ACTIVITY, Visibility.OUTER));
  }
}
