/*
 * Registers account routes in a shared map keyed by the group and path arguments joined with a
 * dot, so account plus logout gives account.logout; put replaces any earlier entry with the same
 * key.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Account {

    private RouterRegister_Account() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("account.logout", new GenRouterEvent("account", "logout", "com.velralio.android.auth.AccountLogoutAction", RouterType.ACTION, Visibility.INNER));
        // The login activity is reachable under two keys, this class-style one and account.login
        // below.
        routers.put("com.velralio.android.auth.LoginActivity", new GenRouterEvent("com.velralio.android.auth", "LoginActivity", "com.velralio.android.auth.activity.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
        routers.put("account.login", new GenRouterEvent("account", "login", "com.velralio.android.auth.activity.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
    }
}
