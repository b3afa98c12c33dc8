/*
 * Keeps a static map from string keys to service objects, which the getters in this package query.
 * initServices reflectively creates each class named by ServiceSource and calls its onCreate;
 * registerService adds entries to the map.
 */
package com.velralio.base.service;

import com.velralio.base.config.ServiceSource;
import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.interfaces.ILibService;
import com.velralio.base.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCenter {

    /**
     * A plain HashMap with no locking.
     */
    public static Map<String,Object> services = new HashMap<>();


    public static void initServices(){
        List<String> libClassNames = ServiceSource.getAppLikeClassNames();
        for (int i = 0; i <libClassNames.size() ; i++) {
            String appLikeName = libClassNames.get(i);
            initAppLike(appLikeName);
        }
    }

    /**
     * Returns null for an unknown key.
     */
    public static ILibService getService(String key) {
        return (ILibService) services.get(key);
    }

    /**
     * Each class needs a public no-argument constructor. Any failure, such as a missing class or a
     * failed cast, is logged as a warning and that entry is skipped, so the rest still load.
     */
    private static void initAppLike(String appLikeName){
        try {
            Class<?> appLikeClass = Class.forName(appLikeName);
            ILibAppLike  appLike = (ILibAppLike) appLikeClass.newInstance();
            appLike.onCreate();
        }catch (Exception ex){
            LogUtil.logWarn(appLikeName+" init failure");
        }


    }



    public static boolean hasService(String key){
        return services.containsKey(key);
    }


    /**
     * A repeated key replaces the earlier service.
     */
    public static void registerService(String key,ILibService iLibService){
        services.put(key,iLibService);
    }
}
