package com.qualerel.trend.entity;

/**
 * The JSON envelope of a trend upload: {"data": TrendData}.
 */
public class TrendReq {
    private TrendData data;

    private TrendReq(TrendData data) {
        this.data = data;
    }

    public static TrendReq newInstance(TrendData data) {
        return new TrendReq(data);
    }
}
