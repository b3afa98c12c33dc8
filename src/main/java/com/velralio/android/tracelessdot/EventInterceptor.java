/*
 * Pairs an event callback with page-name prefixes and exact page names; Savior.onEvent passes an
 * event to the callback when its page name matches either list.
 */
package com.velralio.android.tracelessdot;

import com.velralio.android.tracelessdot.support.EventCallback;

import java.util.List;

/**
 * 埋点数据拦截器
 */
public final class EventInterceptor {
    private List<String> pagePrefixes;
    private List<String> pageNames;

    private EventCallback callback;

    public EventCallback getCallback() {
        return callback;
    }

    public List<String> getPagePrefixes() {
        return pagePrefixes;
    }

    public List<String> getPageNames() {
        return pageNames;
    }

    public static class Builder {
    }


}
