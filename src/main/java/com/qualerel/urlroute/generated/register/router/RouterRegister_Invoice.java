/*
 * Registers four outer order-center invoice routes. Three of them attach a GenRouterInterceptor
 * naming login, which matches the interceptor that InterceptorDefine_Login appends; invoiceHeader
 * is registered without one.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Invoice {

    private RouterRegister_Invoice() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        // Uses the five-argument constructor, so no route interceptor is attached to this key.
        routers.put("orderCenter.invoiceHeader", new GenRouterEvent("orderCenter", "invoiceHeader", "com.qualerel.android.module.invoice.target.InvoiceTitleEditTarget", RouterType.ACTION, Visibility.OUTER));
        // The extra argument ties this route to the login interceptor by name. Renaming either
        // side breaks the link, because the name is only a string.
        routers.put("orderCenter.mailTrack", new GenRouterEvent("orderCenter", "mailTrack", "com.qualerel.android.module.invoice.target.InvoiceDetailTarget", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login", "")));
        routers.put("orderCenter.invoiceHeaderList", new GenRouterEvent("orderCenter", "invoiceHeaderList", "com.qualerel.android.module.invoice.target.InvoiceTitleListTarget", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login", "")));
        routers.put("orderCenter.invoiceList", new GenRouterEvent("orderCenter", "invoiceList", "com.qualerel.android.module.invoice.target.InvoiceListTarget", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login", "")));
    }
}
