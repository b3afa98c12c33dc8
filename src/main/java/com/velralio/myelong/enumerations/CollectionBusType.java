/*
 * Enumerates the favorites business types; each constant carries a fixed string code, "1" to "4",
 * that getValue returns.
 */
package com.velralio.myelong.enumerations;

/**
 * 业务类型
 */
public enum  CollectionBusType {
    /**
     * 国内酒店
     */
    BUS_TYPE_HOTEL("1"),
    /**
     * 国际酒店
     */
    BUS_TYPE_GLOBAL_HOTEL("2"),
    /**
     * 民宿
     */
    BUS_TYPE_MIN_SU("3"),
    /**
     * 长住
     */
    BUS_TYPE_LONG_LIVE("4");

    private String value;

    CollectionBusType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
