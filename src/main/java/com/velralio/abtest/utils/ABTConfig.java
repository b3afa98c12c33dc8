/*
 * Holds the settings supplied at startup together with the latest config reply. UpLoaderService
 * pushes fresh replies through updateConfig, which notifies the listener. Readers call
 * getConfigResp, which falls back to the JSON cached in preferences under e_abtest/abresult when
 * nothing has been pushed yet.
 */
package com.velralio.abtest.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.abtest.listener.OnRefreshABTConfigListener;
import com.velralio.abtest.net.ABTConfigResp;
import com.velralio.base.utils.BasePrefUtil;

public class ABTConfig{

    private String area;
    private IABTSupport support;
    private OnRefreshABTConfigListener listener;
    private ABTConfigResp configResp;

    public ABTConfig(Context context, String area, IABTSupport support, OnRefreshABTConfigListener listener) {
        this.area = area;
        this.support = support;
        this.listener = listener;
    }

    /**
     * The reply is stored before the listener runs, so a listener that reads getConfigResp sees
     * the new data.
     */
    public void updateConfig(ABTConfigResp configResp){
        this.configResp = configResp;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public String getArea() {
        return area;
    }

    public IABTSupport getSupport() {
        return support;
    }

    public ABTConfigResp getConfigResp() {
        // The cache is read only while nothing is held; an empty cache leaves configResp null, so
        // the next call tries again.
        if (configResp == null) {
            String cacheConfig = BasePrefUtil.getStringFromFile("e_abtest", "abresult");
            if (!TextUtils.isEmpty(cacheConfig)) {
                configResp = JSON.parseObject(cacheConfig, ABTConfigResp.class);
            }
        }
        return configResp;
    }
}
