package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * Trend 信息统计
 */

public class TrendInfo extends TrendCommand {

    private static final TrendTable CLIENT_TREND_INFO = new TrendTable(
            "client.trend.info", "1");

    public TrendInfo(TrendClient trendFactory) {
        super(trendFactory);
    }

    /**
     * Both setters store the caller's string as given and return this for chaining. The record
     * goes to the client.trend.info table, chosen by trend().
     */
    public TrendInfo count(String count) {
        put("count", count);
        return this;
    }

    public TrendInfo first(String first) {
        put("first", first);
        return this;
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_TREND_INFO;
    }

}
