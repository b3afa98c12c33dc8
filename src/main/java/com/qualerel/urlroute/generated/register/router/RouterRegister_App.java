/*
 * Registers five app routes, all with INNER visibility: two CALL entries and three ACTION entries
 * for initializers, each keyed as group.path in the caller's HashMap.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_App {

    private RouterRegister_App() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("elong.duHuToken", new GenRouterEvent("elong", "duHuToken", "com.dp.android.elong.DuhuTokenImpl", RouterType.CALL, Visibility.INNER));
        routers.put("initializer.privacy", new GenRouterEvent("initializer", "privacy", "com.dp.android.elong.PrivacyInitializer", RouterType.ACTION, Visibility.INNER));
        // HashMap.put keeps only the last value for a key, so whichever register puts
        // initializer.app last decides its target.
        routers.put("initializer.app", new GenRouterEvent("initializer", "app", "com.dp.android.elong.AppInitializer", RouterType.ACTION, Visibility.INNER));
        routers.put("initializer.hotel", new GenRouterEvent("initializer", "hotel", "com.dp.android.elong.hotel.HotelAppInitializer", RouterType.ACTION, Visibility.INNER));
        routers.put("share.hongbao", new GenRouterEvent("share", "hongbao", "com.dp.android.elong.HongBaoShareImpl", RouterType.CALL, Visibility.INNER));
    }
}
