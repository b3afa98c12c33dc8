package com.velralio.entity.hotel;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    private double averagePrice;
    private double averagePriceRmb;
    public int AveragePriceSubTotal;
    private String currency;
    private int exchangeRate;
    public int FirstDayPrice;
    public int FirstDayPriceRmb;
    private double longCuiOriginalPrice;
    private double longCuiOriginalPriceRmb;
    private double originalPrice;
    private double originalPriceRmb;
    public int TotalPrice;
    public int TotalPriceRmb;

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public double getAveragePriceRmb() {
        return averagePriceRmb;
    }

    public void setAveragePriceRmb(double averagePriceRmb) {
        this.averagePriceRmb = averagePriceRmb;
    }

    public int getAveragePriceSubTotal() {
        return AveragePriceSubTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getLongCuiOriginalPrice() {
        return longCuiOriginalPrice;
    }

    public void setLongCuiOriginalPrice(double longCuiOriginalPrice) {
        this.longCuiOriginalPrice = longCuiOriginalPrice;
    }

    public double getLongCuiOriginalPriceRmb() {
        return longCuiOriginalPriceRmb;
    }

    public void setLongCuiOriginalPriceRmb(double longCuiOriginalPriceRmb) {
        this.longCuiOriginalPriceRmb = longCuiOriginalPriceRmb;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPriceRmb() {
        return originalPriceRmb;
    }

    public void setOriginalPriceRmb(double originalPriceRmb) {
        this.originalPriceRmb = originalPriceRmb;
    }
}
