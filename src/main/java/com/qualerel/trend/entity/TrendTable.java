package com.qualerel.trend.entity;

/**
 * A trend table: the metric name the server files points under and the value (version) each point starts with.
 */
public class TrendTable {
    private final String name;
    private final String value;

    public TrendTable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
