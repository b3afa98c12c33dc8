/*
 * Adds a single CALL route, keyed hotel.hoteljsbridgecall, with OUTER visibility and no
 * interceptors; HashMap.put replaces any earlier value under that key.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_c65de0239576668ce0fa0dc5b0499f6f {
    private RouterRegister_c65de0239576668ce0fa0dc5b0499f6f() {
    }

    public static void init(HashMap<String, GenRouterEvent> router) {
        GenRouterEvent event;
        event = new GenRouterEvent("hotel", "hoteljsbridgecall", "com.velralio.android.hotelcontainer.jsbridge.route.HContainerJsbridgeAction", RouterType.CALL, Visibility.OUTER);
        router.put("hotel.hoteljsbridgecall", event);

    }
}
