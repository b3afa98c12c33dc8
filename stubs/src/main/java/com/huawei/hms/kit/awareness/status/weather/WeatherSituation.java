/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.status.weather): the city and its current weather. */
package com.huawei.hms.kit.awareness.status.weather;

public class WeatherSituation {
    private final City city;
    private final Situation situation;

    public WeatherSituation(City city, Situation situation) {
        this.city = city;
        this.situation = situation;
    }

    public City getCity() {
        return city;
    }

    public Situation getSituation() {
        return situation;
    }
}
