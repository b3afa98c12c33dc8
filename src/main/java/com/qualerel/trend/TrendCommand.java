package com.qualerel.trend;

import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.TrendTable;

/**
 * One trend point being filled: subclasses name their table in trend() and set tags with put(); post() hands the
 * point to the client, which uploads it with the next flush.
 */
public abstract class TrendCommand {
    private final TrendClient client;
    private final TrendPoint point;

    public TrendCommand(TrendClient client) {
        this.client = client;
        this.point = TrendPoint.build(trend());
    }

    protected abstract TrendTable trend();

    protected String put(String key, String value) {
        return point.put(key, value);
    }

    protected String get(String key) {
        return point.get(key);
    }

    protected void remove(String key) {
        point.remove(key);
    }

    public void post() {
        client.add(point);
    }

    public void commit() {
        client.add(point);
        TrendClient.flushAll();
    }
}
