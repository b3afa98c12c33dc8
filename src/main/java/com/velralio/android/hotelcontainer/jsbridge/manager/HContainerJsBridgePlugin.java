/*
 * Singleton registry that maps bridge method names to handlers. It is created lazily through a
 * holder class and seeded with the close-for-result handler in its constructor. Lookups scan the
 * keys for an exact, case-sensitive match and wrap the hit in a FindJsMethodsAllResult; a miss
 * returns null.
 */
package com.velralio.android.hotelcontainer.jsbridge.manager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class HContainerJsBridgePlugin {

    public static HContainerJsBridgePlugin getInstance() {
        return SingletonHandler.instance;
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialization makes
     * that creation run once.
     */
    private static class SingletonHandler {
        private static final HContainerJsBridgePlugin instance = new HContainerJsBridgePlugin();
    }

    private final Map<String, IHContainerJsBridgeCallMethod> methods = new HashMap<>();

    private void registerDefaults() {
        registerMethod(HContainerJsBridge.HContainerJsBridge_CloseH5ForResult.getMethodName(), HContainerJsBridge.HContainerJsBridge_CloseH5ForResult.getJsBridgeCallMethod());
    }

    private HContainerJsBridgePlugin() {
        registerDefaults();
    }

    /*
     * 注册js侧调用java端 方法
     *
     * */
    public void registerMethod(String methodName, IHContainerJsBridgeCallMethod method) {
        methods.put(methodName, method);
    }

    /*
     * findJsMethodsAllResult
     *
     * 查找方法
     *
     * */
    public FindJsMethodsAllResult findMethod(String findName) {
        for (String methodName : methods.keySet()) {
            Log.e("HCJsBridgeCenter", "findJsMethodsAll is " + methodName);
            if (methodName.equals(findName)) {
                // A null findName matches nothing and yields null, since equals on a non-null key
                // returns false for null.
                return new FindJsMethodsAllResult(findName, methods.get(methodName));
            }
        }
        return null;
    }

    /*
     * removeMethod
     *
     * 移除回调
     *
     * */
    public void removeMethod(String methodName) {
        methods.remove(methodName);
    }



    public static class FindJsMethodsAllResult {
        public IHContainerJsBridgeCallMethod method;

        /**
         * The key is accepted but not stored.
         */
        public FindJsMethodsAllResult(String key, IHContainerJsBridgeCallMethod method) {
            this.method = method;
        }
    }

}
