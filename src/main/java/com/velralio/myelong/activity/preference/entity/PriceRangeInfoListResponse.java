/*
 * Top-level shape of the cached price-range JSON; getPriceList parses the stored string into this
 * class with fastjson and scans its groups in list order.
 */
package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceRangeInfoListResponse implements Serializable {
    private ArrayList<PriceRangeInfoList> priceRangeInfoList ;

    public ArrayList<PriceRangeInfoList> getPriceRangeInfoList() {
        return priceRangeInfoList;
    }

    public void setPriceRangeInfoList(ArrayList<PriceRangeInfoList> priceRangeInfoList) {
        this.priceRangeInfoList = priceRangeInfoList;
    }
}
