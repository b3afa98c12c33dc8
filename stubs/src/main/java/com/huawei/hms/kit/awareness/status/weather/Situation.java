/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.status.weather): the current weather. */
package com.huawei.hms.kit.awareness.status.weather;

public class Situation {
    private final int cnWeatherId;

    public Situation(int cnWeatherId) {
        this.cnWeatherId = cnWeatherId;
    }

    public int getCnWeatherId() {
        return cnWeatherId;
    }
}
