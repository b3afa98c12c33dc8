package com.velralio.hotel.entity;

import java.io.Serializable;

public class ProductDayPriceInfo implements Serializable {
    private int breakFastNumber;
    private Object date;
    private boolean hasBreakFast;
    private String price;
    private double rmbPrice;
    private double taxPrice;
    private String taxPriceOrigin;

    public int getBreakFastNumber() {
        return breakFastNumber;
    }

    public void setBreakFastNumber(int breakFastNumber) {
        this.breakFastNumber = breakFastNumber;
    }

    public Object getDate() {
        return date;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public boolean isHasBreakFast() {
        return hasBreakFast;
    }

    public void setHasBreakFast(boolean hasBreakFast) {
        this.hasBreakFast = hasBreakFast;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(double rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTaxPriceOrigin(String taxPriceOrigin) {
        this.taxPriceOrigin = taxPriceOrigin;
    }
}
