/*
 * Adds five entries to the shared route map, every one marked Visibility.INNER, with CALL and
 * ACTION as the route types. Keys follow the same module.path pattern as the other registers, for
 * example initializer plus app giving initializer.app.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_84b0439184b0b514f12c6633aec637dc{

    /**
     * The private constructor leaves the static init as the only way to use this class.
     */
    private RouterRegister_84b0439184b0b514f12c6633aec637dc(){};

    public static void init(HashMap<String, GenRouterEvent> routerBeans){
    // Target classes are given as plain string literals, so a renamed or missing class is not
    // caught at compile time.
    routerBeans.put("share.hongbao", new GenRouterEvent("share","hongbao","com.dp.android.elong.HongBaoShareImpl", RouterType.CALL,Visibility.INNER));
    routerBeans.put("initializer.privacy", new GenRouterEvent("initializer","privacy","com.dp.android.elong.PrivacyInitializer", RouterType.ACTION,Visibility.INNER));
    routerBeans.put("initializer.hotel", new GenRouterEvent("initializer","hotel","com.dp.android.elong.hotel.HotelAppInitializer", RouterType.ACTION,Visibility.INNER));
    routerBeans.put("initializer.app", new GenRouterEvent("initializer","app","com.dp.android.elong.AppInitializer", RouterType.ACTION,Visibility.INNER));
    routerBeans.put("elong.duHuToken", new GenRouterEvent("elong","duHuToken","com.dp.android.elong.DuhuTokenImpl", RouterType.CALL,Visibility.INNER));
    }
}
