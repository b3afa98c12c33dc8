/*
 * A hotel city used in preference search, carrying the display name, ID, two pinyin spellings and
 * an optional price range; identity rests on the city ID alone, which lets
 * changeHotelCity2SearchEntity drop duplicate cities through a HashSet.
 */
package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

public class SearchCity implements Serializable {
    private String cityName;
    private String cityId;
    private String cityFullPinYin;
    private String citySimplePinYin;
    /**
     * Minimum price override; convertRangeData applies it only when it is not 0.
     */
    public int min;
    /**
     * Maximum price override; -2 marks it as unset, and convertRangeData uses it only when it
     * differs from -2.
     */
    public int max  =-2;

    public String getCityFullPinYin() {
        return cityFullPinYin;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySimplePinYin() {
        return citySimplePinYin;
    }

    public void setCityFullPinYin(String cityFullPinYin) {
        this.cityFullPinYin = cityFullPinYin;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCitySimplePinYin(String citySimplePinYin) {
        this.citySimplePinYin = citySimplePinYin;
    }

    @Override
    public String toString() {
        return "SearchCity{" +
                "cityName='" + cityName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityFullPinYin='" + cityFullPinYin + '\'' +
                ", citySimplePinYin='" + citySimplePinYin + '\'' +
                '}';
    }

    /**
     * Hashes on cityId only, matching equals; cityId must be set before the object enters a hash
     * collection, or this call throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return cityId.hashCode();
    }

    /**
     * Requires the exact class SearchCity, so a subclass instance never compares equal, then
     * compares IDs only; two entries with different names but the same ID are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> objClass = obj.getClass();

            if (SearchCity.class == objClass) {
                SearchCity city = (SearchCity) obj;
                return this.cityId.equals(city.cityId);
            }
        }
        return false;
    }
}
