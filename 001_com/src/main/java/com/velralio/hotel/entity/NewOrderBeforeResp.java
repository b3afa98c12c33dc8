package com.velralio.hotel.entity;

import java.io.Serializable;

public class NewOrderBeforeResp implements Serializable {
    private String errorCode;
    private String errorMessage;
    private String recommendProductInfo;
    private TipPopup tipPopup;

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
