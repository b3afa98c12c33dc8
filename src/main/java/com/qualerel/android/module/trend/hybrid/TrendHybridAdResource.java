/*
 * Extends the ad page record with resource, website, pageSite and project fields. It overrides
 * trend(), so records go to the resurl table instead of the parent's pageurl table. domain and
 * page are inherited and return TrendHybridAdPage, so a chain such as resource(r).domain(d)
 * compiles, while domain(d).resource(r) does not.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy-打点：广告resurl统计
 */
public class TrendHybridAdResource extends TrendHybridAdPage {

    /**
     * Private to this class, so it does not clash with the parent's static field of the same name.
     */
    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.ad.resurl", "1");

    public TrendHybridAdResource(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_RESOURCE = "resource";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_PAGE_SITE = "pageSite";
    private static final String KEY_PROJECT = "project";

    /**
     * 资源id
     */
    public TrendHybridAdResource resource(String resource) {
        put(KEY_RESOURCE, resource);
        return this;
    }

    /**
     * 来源资源站点
     */
    public TrendHybridAdResource website(String website) {
        put(KEY_WEBSITE, website);
        return this;
    }

    /**
     * 来源页面站点
     */
    public TrendHybridAdResource pageSite(String pageSite) {
        put(KEY_PAGE_SITE, pageSite);
        return this;
    }

    /**
     * 来源项目id
     */
    public TrendHybridAdResource project(String project) {
        put(KEY_PROJECT, project);
        return this;
    }
}
