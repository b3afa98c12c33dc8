/*
 * Registers five INNER entries into the caller's route map: three initializer ACTIONs and two CALL
 * entries, none with an interceptor.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_597e77b632bb632b27d6d131d620a7c {
  private RouterRegister_597e77b632bb632b27d6d131d620a7c() {
  }

  /**
   * Only adds entries. Each key is group and path joined by a dot, and a later put of the same key
   * from any register replaces this value.
   */
  public static void init(HashMap<String, GenRouterEvent> routes) {
    routes.put("initializer.hotel", new GenRouterEvent("initializer", "hotel", "com.dp.android.elong.hotel.HotelAppInitializer", RouterType.ACTION, Visibility.INNER));
    routes.put("share.hongbao", new GenRouterEvent("share", "hongbao", "com.dp.android.elong.HongBaoShareImpl", RouterType.CALL, Visibility.INNER));
    routes.put("initializer.privacy", new GenRouterEvent("initializer", "privacy", "com.dp.android.elong.PrivacyInitializer", RouterType.ACTION, Visibility.INNER));
    // DuhuTokenImpl is also registered as obtain.token behind a privacy interceptor, so the key
    // used decides whether that interceptor applies.
    routes.put("elong.duHuToken", new GenRouterEvent("elong", "duHuToken", "com.dp.android.elong.DuhuTokenImpl", RouterType.CALL, Visibility.INNER));
    routes.put("initializer.app", new GenRouterEvent("initializer", "app", "com.dp.android.elong.AppInitializer", RouterType.ACTION, Visibility.INNER));
  }
}
