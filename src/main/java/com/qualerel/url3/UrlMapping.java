/*
 * Holds the redirect pattern table used for URL rewriting as one process-wide instance. init or
 * initFromAssets must run first: it stores the fallback body, opens the disk cache and creates the
 * request wrapper. Lookups pick the body in order: the in-memory copy, then the cached copy, then
 * the fallback. refresh sends the current data version to the pattern service and, on a non-null
 * reply, replaces the in-memory body and writes it to the cache.
 */
package com.qualerel.url3;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.url3.entity.URLPatternParameter;
import com.qualerel.url3.entity.obj.RedirectPattern;
import com.qualerel.url3.entity.reqbody.PatternReqBody;
import com.qualerel.url3.entity.resbody.PatternBody;
import com.qualerel.url3.utils.AssetsUtils;

import java.util.ArrayList;

public class UrlMapping {

    // 缓存URL正则
    private CacheHandler cache;
    // 用于获取URL正则的WebService任务
    private TaskWrapper requestWrapper;
    // URL正则实体
    private PatternBody body;
    // URL正则实体
    private PatternBody defaultBody;
    /**
     * Set only by init, and refresh does nothing until then; lookups through getBody also need
     * init, since they read the cache handler it sets.
     */
    private boolean initialized = false;

    // 单例模式
    private static class Singleton {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * lazily and only once.
         */
        static final UrlMapping INSTANCE = new UrlMapping();
    }

    private UrlMapping() {
    }

    public static UrlMapping getInstance() {
        return Singleton.INSTANCE;
    }

    private PatternBody getBody() {
        if (body != null) {
            return body;
        }
        // When the cache has nothing, body stays null and the next call reads the cache again;
        // once a cached body is found it is kept in memory.
        body = loadCachedBody();

        if (body != null) {
            return body;
        }

        // The fallback is not stored in body, so a later cache hit or refresh still takes its
        // place.
        return defaultBody;
    }

    private PatternBody loadCachedBody() {
        return (PatternBody) cache.read(PatternBody.class);
    }

    private void saveToCache(PatternBody body) {
        cache.save(body);
    }

    public void initFromAssets(Context context, String fileName) {
        // AssetsUtils returns a new empty PatternBody when reading or parsing fails, rather than
        // throwing.
        PatternBody defaultBody = AssetsUtils.readPatternBody(context, fileName);
        init(context, defaultBody);
    }

    public void init(Context context, PatternBody defaultBody) {
        this.defaultBody = defaultBody;

        // The handler is built from the application context rather than the caller's; the key and
        // name select where the pattern body is stored.
        cache = Cache.getInstance(context.getApplicationContext())
                .newHandler()
                .setInnerPath()
                .setKey("url3")
                .setName("urlMapping");

        requestWrapper = WrapperFactory.create();

        initialized = true;
    }

    String getDataVersion() {
        return getBody().dataVersion;
    }

    ArrayList<RedirectPattern> getRedirectPatterns() {
        return getBody().redirectUrl;
    }

    private void updateBody(PatternBody newBody) {
        // Memory is updated before the cache write, so the next lookup sees the new patterns at
        // once.
        this.body = newBody;
        saveToCache(newBody);
    }

    public void refresh() {
        if (!initialized) {
            return;
        }
        // The version sent is that of whichever body getBody picks, which may be the fallback.
        fetchPatterns(getDataVersion());
    }

    private void fetchPatterns(String currentDataVersion) {
        PatternReqBody requestBody = new PatternReqBody();
        requestBody.dataVersion = currentDataVersion;

        Requester requester = RequesterFactory.create(new WebService(URLPatternParameter.DEFAULT),
                requestBody, PatternBody.class);

        requestWrapper.submit(requester, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                // The reply is read as the PatternBody class given to the requester; a null body
                // leaves the current patterns in place.
                PatternBody newBody = (PatternBody) response.getPreParseResponseBody();
                if (newBody != null) {
                    updateBody(newBody);
                }
            }
        });
    }

}
