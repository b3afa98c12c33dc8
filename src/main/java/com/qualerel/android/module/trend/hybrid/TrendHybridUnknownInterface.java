/*
 * Builds a record for the unknown interface table that describes a request and the page it came
 * from. The url-prefixed setters describe the requested service, the page-prefixed ones describe
 * the source page, and reqUrl and pageModel cover the request and the module. Each of the seven
 * setters stores a string through the inherited put and returns this, alongside the
 * TrendHybridBase fields.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy未知接口
 */
public class TrendHybridUnknownInterface extends TrendHybridBase {

    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.unknown.interface", "1");

    public TrendHybridUnknownInterface(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_URL_DOMAIN = "urlDomain";
    /**
     * pageName and pageSite use the same key text as in TrendHybridAdPage and
     * TrendHybridAdResource, though they go to a different table.
     */
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_PAGE_DOMAIN = "pageDomain";
    private static final String KEY_URL_SITE = "urlSite";
    private static final String KEY_PAGE_SITE = "pageSite";
    private static final String KEY_REQ_URL = "reqUrl";
    private static final String KEY_PAGE_MODEL = "pageModel";

    /**
     * 服务地址Domain
     */
    public TrendHybridUnknownInterface urlDomain(String urlDomain) {
        put(KEY_URL_DOMAIN, urlDomain);
        return this;
    }

    /**
     * 来源页面的页面名称（页面）
     */
    public TrendHybridUnknownInterface pageName(String pageName) {
        put(KEY_PAGE_NAME, pageName);
        return this;
    }

    /**
     * 来源页面的页面域名（部门）
     */
    public TrendHybridUnknownInterface pageDomain(String pageDomain) {
        put(KEY_PAGE_DOMAIN, pageDomain);
        return this;
    }

    /**
     * 服务接口站点(服务地址IP)
     */
    public TrendHybridUnknownInterface urlSite(String urlSite) {
        put(KEY_URL_SITE, urlSite);
        return this;
    }

    /**
     * 来源页面站点(来源页面的IP)
     */
    public TrendHybridUnknownInterface pageSite(String pageSite) {
        put(KEY_PAGE_SITE, pageSite);
        return this;
    }

    /**
     * 服务请求url(请求类型、地址)
     */
    public TrendHybridUnknownInterface reqUrl(String reqUrl) {
        // Stored as one string, so if both the type and the address are wanted, the caller must
        // combine them.
        put(KEY_REQ_URL, reqUrl);
        return this;
    }

    /**
     * 项目模块
     */
    public TrendHybridUnknownInterface pageModel(String pageModel) {
        put(KEY_PAGE_MODEL, pageModel);
        return this;
    }
}
