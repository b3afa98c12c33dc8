/*
 * Adds four routes to the given map under keys of the form project.module. Three of them carry one
 * GenRouterInterceptor each, named login or privacy, and react.page carries none.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_a55fb881c2e142696429895b02c211e6 {
    private RouterRegister_a55fb881c2e142696429895b02c211e6() {
    }

    public static void init(HashMap<String, GenRouterEvent> router) {
        GenRouterEvent event;
        event = new GenRouterEvent("react", "page", "com.qualerel.android.rn.manualtarget.RNManualTarget", RouterType.ACTION, Visibility.OUTER);
        router.put("react.page", event);

        // The interceptor is the trailing varargs argument, so this call uses the constructor that
        // sets desc to an empty string.
        event = new GenRouterEvent("react", "pageLogin", "com.qualerel.android.rn.RNActivity", RouterType.ACTIVITY, Visibility.INNER
                , new GenRouterInterceptor("login", ""));
        router.put("react.pageLogin", event);

        // The target is only a class name string, and nothing here loads or checks that class.
        event = new GenRouterEvent("obtain", "mac", "com.qualerel.android.initializer.network.ObtainMacCall", RouterType.CALL, Visibility.INNER
                , new GenRouterInterceptor("privacy", ""));
        router.put("obtain.mac", event);

        event = new GenRouterEvent("obtain", "token", "com.dp.android.elong.DuhuTokenImpl", RouterType.CALL, Visibility.INNER
                , new GenRouterInterceptor("privacy", ""));
        router.put("obtain.token", event);

    }
}
