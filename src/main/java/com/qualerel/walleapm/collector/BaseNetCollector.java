/*
 * Base collector keeping every metric as a String in a ConcurrentHashMap, which toString
 * serializes to JSON with fastjson.
 */
package com.qualerel.walleapm.collector;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 网络采集器基类,采集的各项指标存放在params中
 */
public  abstract class BaseNetCollector implements INetCollector{

    /**
     * 要采集的任务参数
     */
    private Map<String, String> params = new ConcurrentHashMap<>();

    /**
     * 给采集的任务添加参数
     *
     * @param key   键值
     * @param value 参数值
     */
    public void putParam(String key, String value) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException, so a null
        // value throws here.
        params.put(key, value);
    }

    /**
     * 获取参数
     *
     * @return Map
     */
    @Override
    public Map<String, String> getParams() {
        // Returns the live map, not a copy, so a caller's changes, such as clear(), alter this
        // collector's data.
        return params;
    }

    /**
     * 将收集的要上传的数据转成json
     *
     * @return json
     */
    @Override
    public String toString() {
        return JSON.toJSONString(params);
    }
}
