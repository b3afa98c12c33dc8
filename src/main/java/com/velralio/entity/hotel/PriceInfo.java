package com.velralio.entity.hotel;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    private double averagePrice;
    private double averagePriceRmb;
    public double AveragePriceSubTotal;
    private String currency;
    private double exchangeRate;
    public double FirstDayPrice;
    public double FirstDayPriceRmb;
    private double longCuiOriginalPrice;
    private double longCuiOriginalPriceRmb;
    private double originalPrice;
    private double originalPriceRmb;
    public double TotalPrice;
    public double TotalPriceRmb;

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

    public double getAveragePriceSubTotal() {
        return AveragePriceSubTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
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
