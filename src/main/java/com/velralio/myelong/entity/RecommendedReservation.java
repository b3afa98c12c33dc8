/*
 * Holds a highest and a lowest price as ints with plain accessors; both read 0 when unset, and
 * nothing checks that lowestPrice is at most highestPrice.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

public class RecommendedReservation implements Serializable {
    private int highestPrice;
    private int lowestPrice;

    public int getHighestPrice() {
        return highestPrice;
    }

    public int getLowestPrice() {
        return lowestPrice;
    }

    public void setHighestPrice(int highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
