/*
 * Builds the route table by handing one caller-owned HashMap to a fixed sequence of static
 * register calls, each receiving the same map. That map is the only shared state. init returns
 * nothing and never clears the map itself, so keys already present before the call stay unless a
 * register writes the same key. init takes no lock and HashMap is not thread-safe, so no other
 * thread should read or write the map while this runs.
 */
package com.qualerel.urlroute.generated;

import com.qualerel.urlroute.generated.register.router.RouterRegister_Payment;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Invoice;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Map;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Hotel;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Home;
import com.qualerel.urlroute.generated.register.router.RouterRegister_App;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Privacy;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Account;
import com.qualerel.urlroute.generated.register.router.RouterRegister_Zbug;
import com.qualerel.urlroute.generated.register.router.RouterRegister_28c16c171ea93edefeeab8b5451bf71c;
import com.qualerel.urlroute.generated.register.router.RouterRegister_49df8c06f0064f3b3513a6368b68ec2c;
import com.qualerel.urlroute.generated.register.router.RouterRegister_597e77b632bb632b27d6d131d620a7c;
import com.qualerel.urlroute.generated.register.router.RouterRegister_5dc86151b67e44e9e5bffccd0d02d992;
import com.qualerel.urlroute.generated.register.router.RouterRegister_72cb1bee6500fa076ebff9a31180ce7e;
import com.qualerel.urlroute.generated.register.router.RouterRegister_84b0439184b0b514f12c6633aec637dc;
import com.qualerel.urlroute.generated.register.router.RouterRegister_903b9d12c960bcdd22dc2833d733f0b3;
import com.qualerel.urlroute.generated.register.router.RouterRegister_970ebf4cda34ba66c00a8d75ba8eddf5;
import com.qualerel.urlroute.generated.register.router.RouterRegister_a55fb881c2e142696429895b02c211e6;
import com.qualerel.urlroute.generated.register.router.RouterRegister_c5272301faaae2961319ae8370ac3a36;
import com.qualerel.urlroute.generated.register.router.RouterRegister_c65de0239576668ce0fa0dc5b0499f6f;
import com.qualerel.urlroute.generated.register.router.RouterRegister_d6b44bfa29a8da245189cae28f5045bf;
import com.qualerel.urlroute.generated.register.router.RouterRegister_f867ccbc4979711baf862a90ac663b34;
import com.qualerel.urlroute.generated.register.router.RouterRegister_fb7ceaf16ab087b6a81950e8941389a7;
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
        // The hash-suffixed registers run first, listed in ascending order of their suffix.
        // Because a later put wins, any key one of them shares with a named register further down
        // ends up holding the named register's entry.
        RouterRegister_28c16c171ea93edefeeab8b5451bf71c.init(routers);
        RouterRegister_49df8c06f0064f3b3513a6368b68ec2c.init(routers);
        RouterRegister_597e77b632bb632b27d6d131d620a7c.init(routers);
        RouterRegister_5dc86151b67e44e9e5bffccd0d02d992.init(routers);
        RouterRegister_72cb1bee6500fa076ebff9a31180ce7e.init(routers);
        RouterRegister_84b0439184b0b514f12c6633aec637dc.init(routers);
        RouterRegister_903b9d12c960bcdd22dc2833d733f0b3.init(routers);
        RouterRegister_970ebf4cda34ba66c00a8d75ba8eddf5.init(routers);
        RouterRegister_a55fb881c2e142696429895b02c211e6.init(routers);
        RouterRegister_c5272301faaae2961319ae8370ac3a36.init(routers);
        RouterRegister_c65de0239576668ce0fa0dc5b0499f6f.init(routers);
        RouterRegister_d6b44bfa29a8da245189cae28f5045bf.init(routers);
        RouterRegister_f867ccbc4979711baf862a90ac663b34.init(routers);
        RouterRegister_fb7ceaf16ab087b6a81950e8941389a7.init(routers);
        // The named registers follow in a non-alphabetical order, and that order decides the
        // winner of any key clash among them. Re-sorting or inserting calls can silently change
        // which event a key resolves to. Hotel writes one key outside its "hotel." prefix, so a
        // module prefix alone does not rule out a clash with another register.
        RouterRegister_Hotel.init(routers);
        RouterRegister_Privacy.init(routers);
        RouterRegister_Payment.init(routers);
        RouterRegister_Invoice.init(routers);
        RouterRegister_Map.init(routers);
        RouterRegister_Account.init(routers);
        RouterRegister_App.init(routers);
        // Zbug runs after every register except Home, so only Home can replace a key that Zbug
        // writes.
        RouterRegister_Zbug.init(routers);
        // Home runs last, so its entries replace any earlier entry with the same key.
        RouterRegister_Home.init(routers);
    }
}
