/*
 * Registers one outer activity route, payment.newpaymentcounter, into the caller's map; a later
 * put with the same key from another register would replace it.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Payment {

    private RouterRegister_Payment() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("payment.newpaymentcounter", new GenRouterEvent("payment", "newpaymentcounter", "com.velralio.payment.NewPaymentCounterActivity", RouterType.ACTIVITY, Visibility.OUTER));
    }
}
