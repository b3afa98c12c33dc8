/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.event): the kinds of statistics request, with their wire values. */
package com.tencent.wxop.stat.event;

public enum StatRequestType {
    PAGE_VIEW(1), SESSION_ENV(2), ERROR(3), CUSTOM(1000), ADDITION(1001), MONITOR_STAT(1002),
    MTA_GAME_USER(1003), NETWORK_MONITOR(1004), NETWORK_DETECTOR(1005);

    private final int value;

    StatRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
