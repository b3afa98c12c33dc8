/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.status.weather): one day's forecast. */
package com.huawei.hms.kit.awareness.status.weather;

public class DailyWeather {
    private final int maxTempC;
    private final int minTempC;

    public DailyWeather(int maxTempC, int minTempC) {
        this.maxTempC = maxTempC;
        this.minTempC = minTempC;
    }

    public int getMaxTempC() {
        return maxTempC;
    }

    public int getMinTempC() {
        return minTempC;
    }
}
