package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * PriceRangeData of the hotel preferences.
 */
public class PriceRangeData implements Serializable {
    public String minPrice;

    public String getMinPrice() {
        return minPrice;
    }
}
