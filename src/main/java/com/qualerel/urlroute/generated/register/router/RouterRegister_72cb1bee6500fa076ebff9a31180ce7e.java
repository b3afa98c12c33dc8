/*
 * Adds four entries to the caller's route map, mixing CALL, ACTION and ACTIVITY types; three of
 * them carry a GenRouterInterceptor.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_72cb1bee6500fa076ebff9a31180ce7e {
  private RouterRegister_72cb1bee6500fa076ebff9a31180ce7e() {
  }

  public static void init(HashMap<String, GenRouterEvent> routes) {
    // Both obtain entries are INNER CALLs behind an interceptor named privacy.
    routes.put("obtain.mac", new GenRouterEvent("obtain", "mac", "com.qualerel.android.initializer.network.ObtainMacCall", RouterType.CALL, Visibility.INNER, new GenRouterInterceptor("privacy", "")));
    routes.put("react.page", new GenRouterEvent("react", "page", "com.qualerel.android.rn.manualtarget.RNManualTarget", RouterType.ACTION, Visibility.OUTER));
    // Unlike react.page, this ACTIVITY entry is INNER and carries a login interceptor.
    routes.put("react.pageLogin", new GenRouterEvent("react", "pageLogin", "com.qualerel.android.rn.RNActivity", RouterType.ACTIVITY, Visibility.INNER, new GenRouterInterceptor("login", "")));
    // Targets the same DuhuTokenImpl class that the duHuToken key registers without any
    // interceptor.
    routes.put("obtain.token", new GenRouterEvent("obtain", "token", "com.dp.android.elong.DuhuTokenImpl", RouterType.CALL, Visibility.INNER, new GenRouterInterceptor("privacy", "")));
  }
}
