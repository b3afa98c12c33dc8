package com.velralio.hotel.entity;

import java.io.Serializable;

public class PriceRangeData implements Serializable {
    private String maxPrice;
    private String minPrice;
    private String priceRangeTitle;

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPriceRangeTitle() {
        return priceRangeTitle;
    }

    public void setPriceRangeTitle(String priceRangeTitle) {
        this.priceRangeTitle = priceRangeTitle;
    }
}
