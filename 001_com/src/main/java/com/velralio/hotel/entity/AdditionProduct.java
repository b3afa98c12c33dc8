package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionProduct implements Serializable {
    private BigDecimal amount;
    private double claimPrice;
    public String popUp;
    private int priceType;
    private String productCode;
    private String productKindCode;
    private String productKindName;
    private String productName;
    private int quantity;
    private double sellingPrice;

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
