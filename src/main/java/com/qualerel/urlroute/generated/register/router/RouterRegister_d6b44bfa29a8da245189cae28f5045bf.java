/*
 * Adds fourteen entries to the caller's route map, mostly INNER ACTIVITY targets. Only web.main,
 * hotel.photoSelect and web.share are OUTER, and only web.main has an interceptor. Three
 * wxEntryAct keys in different groups each name their own WXEntryActivity class.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_d6b44bfa29a8da245189cae28f5045bf {
  private RouterRegister_d6b44bfa29a8da245189cae28f5045bf() {
  }

  public static void init(HashMap<String, GenRouterEvent> routes) {
    // Only entry here with an interceptor, named web_barrier rather than after its path main.
    routes.put("web.main", new GenRouterEvent("web", "main", "com.velralio.activity.others.WebViewActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("web_barrier", "")));
    routes.put("travel.wxEntryAct", new GenRouterEvent("travel", "wxEntryAct", "com.dp.android.elong.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER));
    // train.payment and default.payment share the payment path and differ only in group and target
    // class.
    routes.put("train.payment", new GenRouterEvent("train", "payment", "com.velralio.paymentimpl.TrainPaymentCounterImpl", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("video.player", new GenRouterEvent("video", "player", "com.velralio.activity.VideoTestActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("default.payment", new GenRouterEvent("default", "payment", "com.velralio.paymentimpl.DefaultPaymentCounterImpl", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("photo.album", new GenRouterEvent("photo", "album", "com.velralio.activity.others.PhotoAlbumActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("homepage.homePage", new GenRouterEvent("homepage", "homePage", "com.velralio.activity.others.TabHomeActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("member.countryCodeList", new GenRouterEvent("member", "countryCodeList", "com.velralio.myelong.activity.IElongChooseCountryActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("proxy.multiimageselector", new GenRouterEvent("proxy", "multiimageselector", "com.velralio.imageselectors.MultiImageSelectorActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("lite.wxEntryAct", new GenRouterEvent("lite", "wxEntryAct", "com.velralio.app.lite.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER));
    // Same MultiImageSelectorActivity target as proxy.multiimageselector, but registered OUTER
    // under the hotel group.
    routes.put("hotel.photoSelect", new GenRouterEvent("hotel", "photoSelect", "com.velralio.imageselectors.MultiImageSelectorActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("debug.test", new GenRouterEvent("debug", "test", "com.velralio.activity.test.DebugTestActivity", RouterType.ACTIVITY, Visibility.INNER));
    routes.put("web.share", new GenRouterEvent("web", "share", "com.dp.android.webapp.action.WebShareAction", RouterType.ACTION, Visibility.OUTER));
    // The third wxEntryAct key; the travel, lite and hotel groups each name a different
    // WXEntryActivity class.
    routes.put("hotel.wxEntryAct", new GenRouterEvent("hotel", "wxEntryAct", "com.velralio.hotel.ui.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER));
  }
}
