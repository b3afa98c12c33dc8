/*
 * Builds an ad page record with domain and pageName fields on top of the TrendHybridBase fields.
 * It is also the parent of TrendHybridAdResource, which reuses these two setters but reports to
 * its own table.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * Hy-打点：广告pageurl统计
 */
public class TrendHybridAdPage extends TrendHybridBase {

    /**
     * Returned by trend() only in this class, because the subclass overrides trend() with its own
     * table.
     */
    private static final TrendTable TREND_TABLE = new TrendTable("client.hy.ad.pageurl", "1");

    public TrendHybridAdPage(TrendClient client) {
        super(client);
    }

    @Override
    protected TrendTable trend() {
        return TREND_TABLE;
    }

    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_PAGE = "pageName";

    /**
     * Domain域名
     */
    public TrendHybridAdPage domain(String domain) {
        put(KEY_DOMAIN, domain);
        return this;
    }

    /**
     * 来源页面
     */
    public TrendHybridAdPage page(String page) {
        put(KEY_PAGE, page);
        return this;
    }
}
