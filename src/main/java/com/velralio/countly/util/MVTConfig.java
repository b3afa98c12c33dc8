/*
 * Holds the SDK's runtime settings: the context, app key, debug flag, session id, event limit and
 * the caller's IMVTSupport. On construction, the support's device, location and channel values are
 * copied into CacheService under fixed keys, and setSessionId mirrors the session id there too, so
 * code that reads the cache sees them. getConfigItems filters experiment configuration items from
 * the stored response by experiment id.
 */
package com.velralio.countly.util;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.CacheService;
import com.velralio.countly.listener.OnRefreshMvtConfigListener;
import com.velralio.countly.net.MvtConfigResp;

import java.util.ArrayList;
import java.util.List;

public class MVTConfig {
    private IMVTSupport support;
    private Context context;
    private String appKey;
    private String sessionId;
    private MvtConfigResp response;
    private boolean debug;
    /**
     * Defaults to 10; setEventLimit replaces it only with values of 1 or more.
     */
    private int eventLimit = 10;

    public MVTConfig(Context context, String appKey, IMVTSupport support, OnRefreshMvtConfigListener callback, boolean debug) {
        this.context = context;
        this.appKey = appKey;
        this.support = support;
        this.debug = debug;
        this.saveSupportToCache(support);
    }


    /**
     * Writes each getter's value once at construction, so later changes inside the support object
     * do not reach the cache. A null support writes nothing.
     */
    private void saveSupportToCache(IMVTSupport support){
        if(support != null){
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_OPEN_TYPE.getKey(), support.getOpenType());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LONGITUDE.getKey(), support.getLongitude());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LATITUDE.getKey(), support.getLatitude());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_COUNTRY.getKey(), support.getCountry());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_PROVINCE.getKey(), support.getProvince());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CITY.getKey(), support.getCity());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CH.getKey(), support.getCh());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_DEVICE_ID.getKey(), support.getDeviceId());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_PUSH_ID.getKey(), support.getPushId());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_APPV.getKey(), support.getAppv());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_TOKEN.getKey(), support.getToken());
            CacheService.putCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_STATE.getKey(), support.getState());
        }
    }

    public void setAppKey(String appKey){
        this.appKey = appKey;
    }

    public String getAppKey(){
        return this.appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public IMVTSupport getSupport(){
        return this.support;
    }

    public MvtConfigResp getResponse() {
        return response;
    }

    public boolean getDebug(){
        return this.debug;
    }

    public int getEventLimit(){
        return eventLimit;
    }

    /**
     * Updates both the field and the cached copy, so the two stay equal only when the session id
     * is set through this method.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        CacheService.putCache(BaseConstants.CacheServiceKey.MVT_CONFIG_SESSION_ID.getKey(), sessionId);
    }


    public Context getContext() {
        return context;
    }

    /**
     * Returns a new list on each call. It is empty for a null or empty expId or a missing or empty
     * response. Otherwise it holds every item whose expId equals the argument, in response order;
     * items with expIds a, b, a and argument a give two items.
     */
    public List<MvtConfigResp.MvtConfigItem> getConfigItems(String expId){
        List<MvtConfigResp.MvtConfigItem> result = new ArrayList<MvtConfigResp.MvtConfigItem>();
        if(TextUtils.isEmpty(expId))
            return result;
        if(response != null && response.mvtConfig != null && response.mvtConfig.size() > 0){
            for(MvtConfigResp.MvtConfigItem item : response.mvtConfig) {
                if(expId.equals(item.expId)){
                        result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Zero and negative values are ignored without error, leaving the previous limit in place.
     */
    public void setEventLimit(int eventLimit){
        if(eventLimit >= 1){
            this.eventLimit = eventLimit;
        }
    }

}
