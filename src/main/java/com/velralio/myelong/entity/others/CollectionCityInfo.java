package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * A city the user has favourite hotels in (the favourites' city filter).
 */
public class CollectionCityInfo implements Serializable {
    public String cityId;
    public String cityName;
    public String country;
    public int count;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
