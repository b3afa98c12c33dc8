/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.capture): the answer of a weather query. */
package com.huawei.hms.kit.awareness.capture;

import com.huawei.hms.kit.awareness.status.WeatherStatus;

public class WeatherStatusResponse {
    private final WeatherStatus weatherStatus;

    public WeatherStatusResponse(WeatherStatus weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public WeatherStatus getWeatherStatus() {
        return weatherStatus;
    }
}
