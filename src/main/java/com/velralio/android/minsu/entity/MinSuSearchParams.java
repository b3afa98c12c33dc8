/*
 * Holder for one search's inputs: the typed keywords, the chosen suggestion item, check-in and
 * check-out Calendar dates, and the CachedCity to search in.
 */
package com.velralio.android.minsu.entity;

import com.velralio.android.minsu.repo.search.entity.SuggestListItem;

import java.io.Serializable;
import java.util.Calendar;

public class MinSuSearchParams implements Serializable {

    private String keyWords;

    private SuggestListItem item;

    /**
     * Both dates stay null until set, and nothing here requires check-out to fall after check-in.
     */
    private Calendar checkInDate = null;
    private Calendar checkOutDate = null;

    private CachedCity cachedCity;


    public CachedCity getCachedCity() {
        return cachedCity;
    }

    public void setCachedCity(CachedCity cachedCity) {
        this.cachedCity = cachedCity;
    }

    public SuggestListItem getItem() {
        return item;
    }

    public void setItem(SuggestListItem item) {
        this.item = item;
    }

    public Calendar getCheckInDate() {
        return checkInDate;
    }

    public Calendar getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckInDate(Calendar checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(Calendar checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getKeyWords() {
        return keyWords;
    }


    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
