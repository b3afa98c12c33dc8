package com.velralio.hotel.entity;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    private double averagePriceRmb;
    private Double averagePriceSubCouponTotal;
    public double AveragePriceSubTotal;
    // stay prices of one room, in the product's currency and in RMB
    public double FirstDayPrice;
    public double FirstDayPriceRmb;
    public double TotalPrice;
    public double TotalTaxPrice;
    private double bargainingDiscount;
    private String currency;
    private int guestType;
    private Double onlySubCtripTotalPrice;
    private String priceCutdownText;
    private double totalPriceRmb;
    private double totalTaxPriceRmbDouble;
    private double upperLimitAmount;

    public double getAveragePriceRmb() {
        return averagePriceRmb;
    }

    public void setAveragePriceRmb(double averagePriceRmb) {
        this.averagePriceRmb = averagePriceRmb;
    }

    public Double getAveragePriceSubCouponTotal() {
        return averagePriceSubCouponTotal;
    }

    public void setAveragePriceSubCouponTotal(Double averagePriceSubCouponTotal) {
        this.averagePriceSubCouponTotal = averagePriceSubCouponTotal;
    }

    public double getAveragePriceSubTotal() {
        return AveragePriceSubTotal;
    }

    public double getBargainingDiscount() {
        return bargainingDiscount;
    }

    public void setBargainingDiscount(double bargainingDiscount) {
        this.bargainingDiscount = bargainingDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getGuestType() {
        return guestType;
    }

    public void setGuestType(int guestType) {
        this.guestType = guestType;
    }

    public Double getOnlySubCtripTotalPrice() {
        return onlySubCtripTotalPrice;
    }

    public void setOnlySubCtripTotalPrice(Double onlySubCtripTotalPrice) {
        this.onlySubCtripTotalPrice = onlySubCtripTotalPrice;
    }

    public String getPriceCutdownText() {
        return priceCutdownText;
    }

    public void setPriceCutdownText(String priceCutdownText) {
        this.priceCutdownText = priceCutdownText;
    }

    public double getTotalPriceRmb() {
        return totalPriceRmb;
    }

    public void setTotalPriceRmb(double totalPriceRmb) {
        this.totalPriceRmb = totalPriceRmb;
    }

    public double getTotalTaxPriceRmbDouble() {
        return totalTaxPriceRmbDouble;
    }

    public void setTotalTaxPriceRmbDouble(double totalTaxPriceRmbDouble) {
        this.totalTaxPriceRmbDouble = totalTaxPriceRmbDouble;
    }

    public double getUpperLimitAmount() {
        return upperLimitAmount;
    }

    public void setUpperLimitAmount(double upperLimitAmount) {
        this.upperLimitAmount = upperLimitAmount;
    }
}
