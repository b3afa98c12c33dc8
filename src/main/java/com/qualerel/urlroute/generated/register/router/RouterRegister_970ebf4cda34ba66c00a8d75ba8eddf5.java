/*
 * Fills a caller-supplied route map with five fixed entries. Each entry is a GenRouterEvent
 * holding a project, a module, a target class name, a route type and a visibility, stored under
 * the key project.module. The map is only written to, never read or cleared, so entries under
 * other keys stay in place.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_970ebf4cda34ba66c00a8d75ba8eddf5 {
    private RouterRegister_970ebf4cda34ba66c00a8d75ba8eddf5() {
    }

    /**
     * HashMap.put replaces an earlier value with the same key. No call here passes interceptors,
     * so each event gets an empty interceptor list.
     */
    public static void init(HashMap<String, GenRouterEvent> router) {
        GenRouterEvent event;
        event = new GenRouterEvent("flutter", "main", "com.velralio.android.flutter.FlutterMainActivity", RouterType.ACTIVITY, Visibility.OUTER);
        router.put("flutter.main", event);

        event = new GenRouterEvent("flutter", "page", "com.velralio.android.flutter.route.FlutterRouteTarget", RouterType.ACTION, Visibility.OUTER);
        router.put("flutter.page", event);

        event = new GenRouterEvent("flutter", "singleInstanceFlutterActivity", "com.velralio.android.flutter.ElongBoostSingleInstanceActivity", RouterType.ACTIVITY, Visibility.OUTER);
        router.put("flutter.singleInstanceFlutterActivity", event);

        event = new GenRouterEvent("flutter", "boost", "com.velralio.android.flutter.ELongBoostActivity", RouterType.ACTIVITY, Visibility.OUTER);
        router.put("flutter.boost", event);

        event = new GenRouterEvent("account", "thirdManage", "com.velralio.android.flutter.iaction.AccountThirdManageAction", RouterType.ACTION, Visibility.OUTER);
        router.put("account.thirdManage", event);

    }
}
