package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelOrderCheckResultInfo implements Serializable {
    private String ctripOrderPriceChangeInfo;
    private String currency;
    private double originalTotalPrice;
    private double payAmount;
    private double totalPriceRmb;

    public String getCtripOrderPriceChangeInfo() {
        return ctripOrderPriceChangeInfo;
    }

    public void setCtripOrderPriceChangeInfo(String ctripOrderPriceChangeInfo) {
        this.ctripOrderPriceChangeInfo = ctripOrderPriceChangeInfo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getOriginalTotalPrice() {
        return originalTotalPrice;
    }

    public void setOriginalTotalPrice(double originalTotalPrice) {
        this.originalTotalPrice = originalTotalPrice;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getTotalPriceRmb() {
        return totalPriceRmb;
    }

    public void setTotalPriceRmb(double totalPriceRmb) {
        this.totalPriceRmb = totalPriceRmb;
    }
}
