package com.qualerel.urlroute.generated;

import com.qualerel.urlroute.generated.register.router.RouterRegister_Payment;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Invoice;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Map;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Hotel;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Home;
import com.qualerel.urlroute.generated.register.router.RouterRegister_App;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Privacy;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Account;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Seventh;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Third;
import com.qualerel.urlroute.generated.register.router.RouterRegister_First;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Eighth;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;

import java.util.HashMap;

/**
 * RouterEvent 路由注册列表
 */
public class RouterRegisterInit {
    /**
     * Fills one map keyed by "module.path". HashMap.put silently replaces an existing value, so if
     * two registers use the same key, the one called later wins. Call order here decides which
     * entry survives.
     */
    public static void init(HashMap<String, GenRouterEvent> routers) {
        RouterRegister_First.init(routers);
        RouterRegister_Hotel.init(routers);
        RouterRegister_Third.init(routers);
        RouterRegister_Privacy.init(routers);
        RouterRegister_Payment.init(routers);
        RouterRegister_Invoice.init(routers);
        RouterRegister_Seventh.init(routers);
        RouterRegister_Eighth.init(routers);
        RouterRegister_Map.init(routers);
        RouterRegister_Account.init(routers);
        RouterRegister_App.init(routers);
        // Home runs last, so its entries replace any earlier entry with the same key.
        RouterRegister_Home.init(routers);
    }
}
