/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.status.weather): the city of a weather report. */
package com.huawei.hms.kit.awareness.status.weather;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
