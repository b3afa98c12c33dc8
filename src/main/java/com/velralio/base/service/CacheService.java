/*
 * Reads and writes cached values by key in one preference file through BasePrefUtil; getCache
 * returns the stored value as a string.
 */
package com.velralio.base.service;

import com.velralio.base.utils.BasePrefUtil;

/**
 * 服务
 * 提供缓存存储服务
 */
public class CacheService {

    public static String getCache(String key){
       return  BasePrefUtil.getStringFromFile("cacheServiceFile",key);
    }

    public static void putCache(String key,Object cacheObject){
        BasePrefUtil.putObjectToFile("cacheServiceFile",key,cacheObject);
    }
}
