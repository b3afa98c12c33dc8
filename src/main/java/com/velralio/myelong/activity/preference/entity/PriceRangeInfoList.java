/*
 * Holds one group of price ranges together with the destinations it applies to; getPriceList
 * returns the priceRange of the first group whose destData holds the requested city ID.
 */
package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceRangeInfoList implements Serializable {
    /**
     * Both lists stay null until set, so readers must check for null.
     */
    private ArrayList<DestData> destData = null;
    private ArrayList<PriceRangeData> priceRange = null;

    public ArrayList<DestData> getDestData() {
        return destData;
    }

    public ArrayList<PriceRangeData> getPriceRange() {
        return priceRange;
    }

    public void setDestData(ArrayList<DestData> destData) {
        this.destData = destData;
    }

    public void setPriceRange(ArrayList<PriceRangeData> priceRange) {
        this.priceRange = priceRange;
    }

}
