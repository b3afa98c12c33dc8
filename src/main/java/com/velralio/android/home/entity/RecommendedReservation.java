/*
 * Holds a recommended booking price range as two ints with getters and setters. Each setter stores
 * its value independently, so nothing keeps lowestPrice at or below highestPrice.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 推荐预订
 *
 */
public class RecommendedReservation implements Serializable {
    private int lowestPrice;
    private int highestPrice;
    public int getLowestPrice() {
        return lowestPrice;
    }
    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
    public int getHighestPrice() {
        return highestPrice;
    }
    public void setHighestPrice(int highestPrice) {
        this.highestPrice = highestPrice;
    }
}
