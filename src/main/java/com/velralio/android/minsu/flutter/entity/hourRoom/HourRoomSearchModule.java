/*
 * Groups the hour-room search state: a check-in date number, the cached city info and a keyword,
 * all Serializable so the whole graph can be serialized together.
 */
package com.velralio.android.minsu.flutter.entity.hourRoom;

import java.io.Serializable;

public class HourRoomSearchModule implements Serializable {
    private long checkInDate;
    private HourHomeSearchCityInfo cachedCity;
    private HourRoomKeyWord keyWord;

    public long getCheckInDate() {
        return checkInDate;
    }

    /**
     * Takes an int while the field and getter use long, so only values within int range can be
     * set; a long must be narrowed by the caller first.
     */
    public void setCheckInDate(int checkInDate) {
        this.checkInDate = checkInDate;
    }

    public HourHomeSearchCityInfo getCachedCity() {
        return cachedCity;
    }

    public void setCachedCity(HourHomeSearchCityInfo cachedCity) {
        this.cachedCity = cachedCity;
    }

    public HourRoomKeyWord getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(HourRoomKeyWord keyWord) {
        this.keyWord = keyWord;
    }
}
