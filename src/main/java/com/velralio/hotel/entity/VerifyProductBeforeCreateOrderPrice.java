package com.velralio.hotel.entity;

import java.io.Serializable;

public class VerifyProductBeforeCreateOrderPrice implements Serializable {
    private String availableDate;
    private double finalPirceInRMB;
    private String finalPrice;
    private double taxPrice;
    private String taxPriceOrigin;

    public String getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public double getFinalPirceInRMB() {
        return finalPirceInRMB;
    }

    public void setFinalPirceInRMB(double finalPirceInRMB) {
        this.finalPirceInRMB = finalPirceInRMB;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getTaxPriceOrigin() {
        return taxPriceOrigin;
    }

    public void setTaxPriceOrigin(String taxPriceOrigin) {
        this.taxPriceOrigin = taxPriceOrigin;
    }
}
