/*
 * Process-wide registry that maps interceptor names to interceptor classes, filled once when the
 * singleton is constructed. Definitions come from the static init(List) method of a class loaded
 * by name. Each definition is resolved to a Class by name, and global ones are also kept in a
 * separate map. InterceptQueue reads both maps: it adds the globals to every queue and looks up
 * the event's named interceptors through findInterceptorClass.
 */
package com.qualerel.urlroute.core.interceptor;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.interfaces.Constant;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterceptManager {
    /**
     * 全局拦截器
     */
    final HashMap<String, Class<? extends Interceptor>> globalInterceptors = new HashMap<>();

    /**
     * 所有拦截器
     */
    final HashMap<String, Class<? extends Interceptor>> allInterceptors = new HashMap<>();

    /**
     * Holder idiom: the instance, and with it the reflective loading, is created on the first
     * call.
     */
    public static InterceptManager getInstance() {
        return InterceptManager.Singleton.instance;
    }

    private List<GenInterceptor> loadInterceptors() {
        List<GenInterceptor> interceptors = new ArrayList<>();

        try {
            // Any failure here, such as a missing class or an init that throws, is printed. The
            // method then returns whatever entries init had already added, possibly none.
            Class<?> clazz = Class.forName(Constant.interceptorDefineInitName);
            clazz.getMethod("init", List.class).invoke(null, interceptors);
        } catch (Exception e) {
            e.printStackTrace();
            // 初始化失败也继续
        }

        return interceptors;
    }

    private InterceptManager() {
        for (GenInterceptor interceptor : loadInterceptors()) {
            registerInterceptor(interceptor);
        }
    }

    private void registerInterceptor(GenInterceptor interceptor) {
        String name = interceptor.getName();
        // The first registration of a name wins; later definitions with the same name are ignored.
        if (allInterceptors.containsKey(name)) {
            return;
        }

        String className = interceptor.getClassName();

        boolean global = interceptor.isGlobal();

        try {
            // A name whose class can't be found is left out of both maps, so a later definition
            // with that name can still register.
            Class<? extends Interceptor> clazz = (Class<? extends Interceptor>) Class.forName(className);

            allInterceptors.put(name, clazz);

            if (global) {
                globalInterceptors.put(name, clazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据拦截器名字获取拦截器
     */
    Class<? extends Interceptor> findInterceptorClass(String name) {
        // Returns null for an unregistered name; InterceptQueue then skips that name.
        return allInterceptors.containsKey(name) ? allInterceptors.get(name) : null;
    }

    /**
     * 创建拦截队列
     */
    public InterceptQueue createQueue(Invoker invoker, BridgeData data, InterceptCallback callback) {
        return new InterceptQueue(this, invoker, data, callback);
    }


    private static class Singleton {
        static final InterceptManager instance = new InterceptManager();
    }
}
