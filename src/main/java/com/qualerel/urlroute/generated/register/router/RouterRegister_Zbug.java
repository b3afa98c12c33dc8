package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_Zbug {

    private RouterRegister_Zbug() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("com.velralio.android.zbug.LoginActivity", new GenRouterEvent("com.velralio.android.zbug", "LoginActivity", "com.velralio.android.zbug.activity.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
        routers.put("com.velralio.android.zbug.CreateBugActivity", new GenRouterEvent("com.velralio.android.zbug", "CreateBugActivity", "com.velralio.android.zbug.activity.CreateBugActivity", RouterType.ACTIVITY, Visibility.OUTER));
    }
}
