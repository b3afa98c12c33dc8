package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class PSGHotelInfo implements Serializable {
    private List<ProductTagInfo> appLeftSideTags;
    private String cityID;
    private String hotelId;
    private boolean isAroundSale;
    private List<ProductTagInfo> leftTagInfos;
    private String loom;
    private double lowestPrice;
    private double lowestPriceSubCoupon;
    private List<ProductTagInfo> rightTagInfos;
    private boolean unsigned;

    public List<ProductTagInfo> getAppLeftSideTags() {
        return appLeftSideTags;
    }

    public void setAppLeftSideTags(List<ProductTagInfo> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public boolean isIsAroundSale() {
        return isAroundSale;
    }

    public void setIsAroundSale(boolean isAroundSale) {
        this.isAroundSale = isAroundSale;
    }

    public List<ProductTagInfo> getLeftTagInfos() {
        return leftTagInfos;
    }

    public void setLeftTagInfos(List<ProductTagInfo> leftTagInfos) {
        this.leftTagInfos = leftTagInfos;
    }

    public String getLoom() {
        return loom;
    }

    public void setLoom(String loom) {
        this.loom = loom;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getLowestPriceSubCoupon() {
        return lowestPriceSubCoupon;
    }

    public void setLowestPriceSubCoupon(double lowestPriceSubCoupon) {
        this.lowestPriceSubCoupon = lowestPriceSubCoupon;
    }

    public List<ProductTagInfo> getRightTagInfos() {
        return rightTagInfos;
    }

    public void setRightTagInfos(List<ProductTagInfo> rightTagInfos) {
        this.rightTagInfos = rightTagInfos;
    }

    public boolean isUnsigned() {
        return unsigned;
    }

    public void setUnsigned(boolean unsigned) {
        this.unsigned = unsigned;
    }
}
