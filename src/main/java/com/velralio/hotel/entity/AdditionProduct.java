package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionProduct implements Serializable {
    protected BigDecimal amount;
    protected double claimPrice;
    public int popUp;
    protected int priceType;
    protected String productCode;
    protected String productKindCode;
    protected String productKindName;
    protected String productName;
    protected int quantity;
    protected double sellingPrice;

    public BigDecimal getAmount() {
        return amount;
    }

    public double getClaimPrice() {
        return claimPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductKindCode() {
        return productKindCode;
    }

    public String getProductKindName() {
        return productKindName;
    }

    public String getProductName() {
        return productName;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setClaimPrice(double claimPrice) {
        this.claimPrice = claimPrice;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductKindCode(String productKindCode) {
        this.productKindCode = productKindCode;
    }

    public void setProductKindName(String productKindName) {
        this.productKindName = productKindName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
