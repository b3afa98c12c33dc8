/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.status): current weather and the daily forecast. */
package com.huawei.hms.kit.awareness.status;

import com.huawei.hms.kit.awareness.status.weather.DailyWeather;
import com.huawei.hms.kit.awareness.status.weather.WeatherSituation;

import java.util.List;

public class WeatherStatus {
    private final WeatherSituation weatherSituation;
    private final List<DailyWeather> dailyWeather;

    public WeatherStatus(WeatherSituation weatherSituation, List<DailyWeather> dailyWeather) {
        this.weatherSituation = weatherSituation;
        this.dailyWeather = dailyWeather;
    }

    public WeatherSituation getWeatherSituation() {
        return weatherSituation;
    }

    public List<DailyWeather> getDailyWeather() {
        return dailyWeather;
    }
}
