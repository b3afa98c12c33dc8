/*
 * Holds one process-wide table of GenRouterEvent objects keyed as "project.module". The table is
 * filled once, when the singleton is built, by calling a static init method on a class whose name
 * comes from Constant. Callers then look entries up through getRouterEvent, which returns null for
 * any key the init call did not add.
 */
package com.qualerel.urlroute.core;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.interfaces.Constant;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;

import java.lang.reflect.Method;
import java.util.HashMap;

@NBSInstrumented
public class BridgeManager {

    private static final String logTag = "BridgeManager";

    private HashMap<String, GenRouterEvent> routerEvents;

    /**
     * Holder idiom: the JVM builds INSTANCE the first time getInstance touches this class, and
     * class-initialization locking makes that happen only once.
     */
    private static class Singleton {
        static final BridgeManager INSTANCE = new BridgeManager();
    }

    public static BridgeManager getInstance() {
        return Singleton.INSTANCE;
    }

    private BridgeManager() {
        routerEvents = new HashMap<>();
        registerEvents(routerEvents);
    }

    public GenRouterEvent getRouterEvent(String project, String module) {
        // The key is project and module joined by a dot, so project "shop" with module "cart"
        // looks up "shop.cart"; null parts become the text "null".
        GenRouterEvent genRouterEvent = routerEvents.get(project + "." + module);
        Log.d(logTag, "genRouterEvent = " + genRouterEvent +
                ",project = " + project + "，module = " + module);
        return genRouterEvent;
    }

    // Fills the map by reflectively calling the generated router table's static init(HashMap)
    private void registerEvents(HashMap<String, GenRouterEvent> routerAll) {
        try {
            Class<?> routerTableCls = Class.forName(Constant.routerRegisterInitName);
            Method init = routerTableCls.getMethod("init", HashMap.class);
            init.invoke(null, routerAll);
        } catch (Exception e) {
            // Any failure (class absent, no such method, init throwing) is only logged, leaving
            // the map empty or partly filled, so later lookups return null.
            Log.e(logTag, "exception->" + e.getCause());
            e.printStackTrace();
        }
    }
}
