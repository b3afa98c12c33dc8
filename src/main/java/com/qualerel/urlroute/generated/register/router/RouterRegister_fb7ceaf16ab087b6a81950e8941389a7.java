/*
 * Registers twenty-one OUTER routes into the map passed to init. Each key is the first two
 * constructor arguments joined by a dot. Nine entries pass a GenRouterInterceptor as an extra
 * sixth argument, and the rest use the five-argument form. None of the twenty-one keys repeat, so
 * the order of the puts does not change the resulting map. Only a key that another register also
 * writes can be overwritten, depending on which init runs last.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_fb7ceaf16ab087b6a81950e8941389a7{

    private RouterRegister_fb7ceaf16ab087b6a81950e8941389a7(){};

    /**
     * Mutates routerBeans directly. If the map is null, the first put throws a
     * NullPointerException before any entry is stored.
     */
    public static void init(HashMap<String, GenRouterEvent> routerBeans){
    routerBeans.put("hotel.hotelgotopayment", new GenRouterEvent("hotel","hotelgotopayment","com.velralio.hotel.route.HotelGoToPayAction", RouterType.ACTION,Visibility.OUTER));
    // In the interceptor form, the interceptor's first argument repeats the route path, here
    // popularranklist, in every case except the alias entry further down.
    routerBeans.put("hotel.popularranklist", new GenRouterEvent("hotel","popularranklist","com.velralio.hotel.activity.HotelRenQiRankingListActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("popularranklist","")));
    routerBeans.put("hotel.teorderdetail", new GenRouterEvent("hotel","teorderdetail","com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("hotel.HotelUploadImageActivity", new GenRouterEvent("hotel","HotelUploadImageActivity","com.velralio.hotel.activity.HotelUploadImageActivity", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("hotel.videoplaypage", new GenRouterEvent("hotel","videoplaypage","com.velralio.hotel.manualtarget.HotelVideoPlayPageManualTarget", RouterType.ACTION,Visibility.OUTER));
    routerBeans.put("hotel.refundDetail", new GenRouterEvent("hotel","refundDetail","com.velralio.hotel.activity.myelong.HotelRefundDetailActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("refundDetail","")));
    routerBeans.put("hotel.orderdetail", new GenRouterEvent("hotel","orderdetail","com.velralio.hotel.route.HotelOrderDetailsAction", RouterType.ACTION,Visibility.OUTER));
    // This key differs from hotel.hotelgotopayment only in letter case. HashMap compares keys with
    // equals, which is case-sensitive, so both entries survive: that one is an ACTION and this one
    // an ACTIVITY with a different target class.
    routerBeans.put("hotel.HotelGotoPayment", new GenRouterEvent("hotel","HotelGotoPayment","com.velralio.hotel.activity.payment.HotelGotoPayment", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("hotel.ordertradedetail", new GenRouterEvent("hotel","ordertradedetail","com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("ordertradedetail","")));
    routerBeans.put("hotel.hotellist", new GenRouterEvent("hotel","hotellist","com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("hotellist","")));
    // An alias key: the module is a dotted package-like string rather than hotel. It points at the
    // same target class as hotel.hotellist and reuses the hotellist interceptor name instead of
    // its own path, HotelListActivity.
    routerBeans.put("com.velralio.android.hotel.HotelListActivity", new GenRouterEvent("com.velralio.android.hotel","HotelListActivity","com.velralio.hotel.activity.NewHotelListActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("hotellist","")));
    routerBeans.put("hotel.orderflow", new GenRouterEvent("hotel","orderflow","com.velralio.hotel.activity.myelong.HotelOrderFlowActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("orderflow","")));
    routerBeans.put("hotel.HotelSearchKeyWordSelectActivityNew", new GenRouterEvent("hotel","HotelSearchKeyWordSelectActivityNew","com.velralio.hotel.activity.HotelSearchKeyWordSelectActivityNew", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("hotel.transferroom", new GenRouterEvent("hotel","transferroom","com.velralio.hotel.activity.HotelTransferRoomFillinActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("transferroom","")));
    routerBeans.put("hotel.hotelsubmitcomment", new GenRouterEvent("hotel","hotelsubmitcomment","com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("hotelsubmitcomment","")));
    routerBeans.put("hotel.hoteldetail", new GenRouterEvent("hotel","hoteldetail","com.velralio.hotel.activity.HotelDetailsActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("hoteldetail","")));
    routerBeans.put("hotel.hotelcontainerwebcall", new GenRouterEvent("hotel","hotelcontainerwebcall","com.velralio.hotel.jsbridge.web.HContainerWebPageAction", RouterType.ACTION,Visibility.OUTER));
    routerBeans.put("hotel.detailMap", new GenRouterEvent("hotel","detailMap","com.velralio.hotel.manualtarget.HotelDetailMapManualTarget", RouterType.ACTION,Visibility.OUTER));
    routerBeans.put("hotel.hotelnativeorh5jump", new GenRouterEvent("hotel","hotelnativeorh5jump","com.velralio.hotel.route.HotelJumNativeOrH5Action", RouterType.ACTION,Visibility.OUTER));
    // Both this key and hotel.orderdetail are ACTIVITY or ACTION routes under the same module.
    // Their paths are distinct strings, so neither replaces the other.
    routerBeans.put("hotel.unloginorderlist", new GenRouterEvent("hotel","unloginorderlist","com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity", RouterType.ACTIVITY,Visibility.OUTER));
    // This ACTION route and hotel.HotelUploadImageActivity, an ACTIVITY, are separate keys with
    // different targets and route types, even though their paths both refer to image uploading.
    routerBeans.put("hotel.useruploadimage", new GenRouterEvent("hotel","useruploadimage","com.velralio.hotel.route.HotelUploadImageAction", RouterType.ACTION,Visibility.OUTER));
    }
}
