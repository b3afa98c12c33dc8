package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SeasonCardStaticInfo implements Serializable {
    private String expirationDate;
    private String productDetail;
    private String reduceDesc;
    private List<ScRightDetailsBean> scRightDetails;
    private BigDecimal totalValue;
    private String productName;
    private String productCode;

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getReduceDesc() {
        return reduceDesc;
    }

    public void setReduceDesc(String reduceDesc) {
        this.reduceDesc = reduceDesc;
    }

    public List<ScRightDetailsBean> getScRightDetails() {
        return scRightDetails;
    }

    public void setScRightDetails(List<ScRightDetailsBean> scRightDetails) {
        this.scRightDetails = scRightDetails;
    }

    public BigDecimal getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(BigDecimal totalValue) {
        this.totalValue = totalValue;
    }
}
