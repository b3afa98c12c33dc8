package com.qualerel.netframe.entity;

/**
 * A request that was canceled.
 */
public class CancelInfo {

    private final String desc;

    public CancelInfo() {
        this("canceled");
    }

    public CancelInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
