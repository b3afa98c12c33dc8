/*
 * Adds five OUTER entries to the caller's route map, none with an interceptor: two ACTION handler
 * classes and three ACTIVITY screens.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_903b9d12c960bcdd22dc2833d733f0b3 {
  private RouterRegister_903b9d12c960bcdd22dc2833d733f0b3() {
  }

  /**
   * Only inserts entries. Each key is its group and path joined by a dot, and because of
   * HashMap.put a repeated key keeps the last value written.
   */
  public static void init(HashMap<String, GenRouterEvent> routes) {
    routes.put("account.thirdManage", new GenRouterEvent("account", "thirdManage", "com.velralio.android.flutter.iaction.AccountThirdManageAction", RouterType.ACTION, Visibility.OUTER));
    routes.put("flutter.boost", new GenRouterEvent("flutter", "boost", "com.velralio.android.flutter.ELongBoostActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("flutter.main", new GenRouterEvent("flutter", "main", "com.velralio.android.flutter.FlutterMainActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("flutter.singleInstanceFlutterActivity", new GenRouterEvent("flutter", "singleInstanceFlutterActivity", "com.velralio.android.flutter.ElongBoostSingleInstanceActivity", RouterType.ACTIVITY, Visibility.OUTER));
    // flutter.page is an ACTION, so it names a handler class, while the three flutter entries
    // above name activities.
    routes.put("flutter.page", new GenRouterEvent("flutter", "page", "com.velralio.android.flutter.route.FlutterRouteTarget", RouterType.ACTION, Visibility.OUTER));
  }
}
