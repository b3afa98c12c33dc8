/*
 * Holds the home configuration in memory, persists it through a cache handler under the names
 * "config_static" and "config_dynamic", and fans request outcomes out to the registered callbacks
 * in list order. SettingLayoutListener drives the request: it reads staticConfig, manages
 * requestWrapper and requestHandle directly, and calls loadConfig, saveConfig and the notify
 * methods. loadConfig should run before a request is built, since afterwards both config fields
 * are never null.
 */
package com.qualerel.android.module.setting;

import com.google.gson.reflect.TypeToken;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.setting.entity.resboty.SettingResBody;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置中下载配置数据工具类
 */
public class SettingUtil {
    private static class SingletonHolder {
        static {
            new SettingUtil();
        }
    }

    private final List<IRequestCallback> callbacks = new ArrayList<IRequestCallback>();

    /**
     * The same handler serves both slots; setName is called right before each save or read to pick
     * which one.
     */
    private CacheHandler cacheHandler = Cache.getInstance(TongChengApplication.getInstance()).newHandler();

    SettingResBody.ConfigStatic staticConfig;

    private SettingResBody.ConfigDynamic dynamicConfig;

    // ///////////////////////////////////////////////////////////////////////////////////
    // Request Helper
    // ///////////////////////////////////////////////////////////////////////////////////

    TaskWrapper requestWrapper;
    /**
     * Non-null only while a request is in flight; the listener cancels it before submitting
     * another.
     */
    String requestHandle;

    final void saveConfig(SettingResBody body) {
        if (body == null) {
            return;
        }
        // Each half is saved only when present, so a response carrying just one half leaves the
        // other stored copy untouched.
        if (body.staticModel != null) {
            cacheHandler.setName("config_static").save(body.staticModel);
        }
        if (body.dynamicModel != null) {
            cacheHandler.setName("config_dynamic").save(body.dynamicModel);
        }
    }

    /**
     * Each field is resolved in order: response, current memory, cache, then a new empty object.
     * For example, a body with only dynamicModel replaces dynamicConfig while staticConfig keeps
     * its in-memory value, or is read from "config_static" if none is held yet.
     */
    final void loadConfig(SettingResBody body) {
        if (body != null) {
            SettingResBody.ConfigStatic staticModel = body.staticModel;
            if (staticModel != null) {
                staticConfig = staticModel;
            }

            SettingResBody.ConfigDynamic dynamicModel = body.dynamicModel;
            if (dynamicModel != null) {
                dynamicConfig = dynamicModel;
            }
        }

        // Once non-null, the field is never reread from cache; only a later response replaces it.
        if (staticConfig == null) {
            TypeToken<SettingResBody.ConfigStatic> typeToken = new TypeToken<SettingResBody.ConfigStatic>() {
            };
            staticConfig = (SettingResBody.ConfigStatic) cacheHandler.setName("config_static").read(typeToken.getType());
        }
        // The empty fallback keeps staticConfig non-null, which the listener depends on when
        // reading version.
        if (staticConfig == null) {
            staticConfig = new SettingResBody.ConfigStatic();
        }

        if (dynamicConfig == null) {
            TypeToken<SettingResBody.ConfigDynamic> typeToken = new TypeToken<SettingResBody.ConfigDynamic>() {
            };
            dynamicConfig = (SettingResBody.ConfigDynamic) cacheHandler.setName("config_dynamic").read(typeToken.getType());
        }
        if (dynamicConfig == null) {
            dynamicConfig = new SettingResBody.ConfigDynamic();
        }
    }

    final void notifySuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
        for (IRequestCallback callback : callbacks) {
            callback.onSuccess(jsonResponse, requestInfo);
        }
    }

    /**
     * Forwards to each callback's onCacheHit; the listener uses it both for cache hits and for
     * bodies that failed to parse.
     */
    void notifyFailure(JsonResponse jsonResponse, RequestInfo requestInfo) {
        for (IRequestCallback callback : callbacks) {
            callback.onCacheHit(jsonResponse, requestInfo);
        }
    }

    void notifyError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        for (IRequestCallback callback : callbacks) {
            callback.onError(errorInfo, requestInfo);
        }
    }

}
