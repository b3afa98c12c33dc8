/*
 * Registers one outer activity route, lbs.tcMap, keyed by its group and path joined with a dot and
 * mapped to the map activity's class name as a string.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Map {

    private RouterRegister_Map() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("lbs.tcMap", new GenRouterEvent("lbs", "tcMap", "com.qualerel.android.module.map.TcMapActivity", RouterType.ACTIVITY, Visibility.OUTER));
    }
}
