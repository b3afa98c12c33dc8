/*
 * Registers two inner privacy routes of different types, an ACTION and a CALL, whose targets sit
 * in different packages.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Privacy {

    private RouterRegister_Privacy() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        // This entry uses the overload with an extra String argument, passed empty here, which the
        // dialog entry below omits.
        routers.put("privacy.agreeStatus", new GenRouterEvent("privacy", "agreeStatus", "com.fenvadex.lib.permission.action.PrivacyPolicyAction", RouterType.ACTION, Visibility.INNER, ""));
        routers.put("privacy.privacyDialog", new GenRouterEvent("privacy", "privacyDialog", "com.velralio.android.auth.fragment.PrivacyDialogCall", RouterType.CALL, Visibility.INNER));
    }
}
