package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class NewOrderBeforeResp implements Serializable {
    private String ctripTags;
    private String errorCode;
    private String errorMessage;
    private String passthroughInfo;
    private Room productInfo;
    private String recommendProductInfo;
    private TipPopup tipPopup;
    /** The special needs the hotel takes for the room (the fill-in offers them). */
    private List<SpecialOption> specialOptionList;

    public List<SpecialOption> getSpecialOptionList() {
        return specialOptionList;
    }

    public void setSpecialOptionList(List<SpecialOption> specialOptionList) {
        this.specialOptionList = specialOptionList;
    }

    public String getCtripTags() {
        return ctripTags;
    }

    public void setCtripTags(String ctripTags) {
        this.ctripTags = ctripTags;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getPassthroughInfo() {
        return passthroughInfo;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public Room getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(Room productInfo) {
        this.productInfo = productInfo;
    }

    public String getRecommendProductInfo() {
        return recommendProductInfo;
    }

    public void setRecommendProductInfo(String recommendProductInfo) {
        this.recommendProductInfo = recommendProductInfo;
    }

    public TipPopup getTipPopup() {
        return tipPopup;
    }

    public void setTipPopup(TipPopup tipPopup) {
        this.tipPopup = tipPopup;
    }
}
