package com.velralio.hotel.entity;

import com.velralio.entity.hotel.VouchSet;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VerifyProductBeforeCreateOrderResp implements Serializable {
    private List<String> cancelRuleOptions;
    private List<HoldingTimeItem> defaultOptionsForToday;
    private String errorCode;
    private String errorMessage;
    private List<HoldingTimeItem> holdingTimeOptions;
    private boolean isError;
    private int maxBookingNum;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private String passthroughInfo;
    private PrepayRule prepayRule;
    private PriceInfo priceInfo;
    private List<VerifyProductBeforeCreateOrderPrice> priceList;
    private String recommendProductInfo;
    private boolean refreshDetailProductInfo;
    private List<RoomOption> roomOptions;
    private boolean showHoldingTime;
    private List<SpecialOption> specialOptionList;
    private boolean vouch;
    private VouchResult vouchResult;
    private VouchSet vouchSet;
    private Map<String,Object> vouchUnifyInfo;

    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    public List<HoldingTimeItem> getDefaultOptionsForToday() {
        return defaultOptionsForToday;
    }

    public void setDefaultOptionsForToday(List<HoldingTimeItem> defaultOptionsForToday) {
        this.defaultOptionsForToday = defaultOptionsForToday;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return holdingTimeOptions;
    }

    public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
        this.holdingTimeOptions = holdingTimeOptions;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public int getMaxBookingNum() {
        return maxBookingNum;
    }

    public void setMaxBookingNum(int maxBookingNum) {
        this.maxBookingNum = maxBookingNum;
    }

    public List<String> getNewCancelDesc() {
        return newCancelDesc;
    }

    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    public List<Integer> getNewCancelType() {
        return newCancelType;
    }

    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public PrepayRule getPrepayRule() {
        return prepayRule;
    }

    public void setPrepayRule(PrepayRule prepayRule) {
        this.prepayRule = prepayRule;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public List<VerifyProductBeforeCreateOrderPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<VerifyProductBeforeCreateOrderPrice> priceList) {
        this.priceList = priceList;
    }

    public String getRecommendProductInfo() {
        return recommendProductInfo;
    }

    public void setRecommendProductInfo(String recommendProductInfo) {
        this.recommendProductInfo = recommendProductInfo;
    }

    public void setRefreshDetailProductInfo(boolean refreshDetailProductInfo) {
        this.refreshDetailProductInfo = refreshDetailProductInfo;
    }

    public List<RoomOption> getRoomOptions() {
        return roomOptions;
    }

    public void setRoomOptions(List<RoomOption> roomOptions) {
        this.roomOptions = roomOptions;
    }

    public boolean isShowHoldingTime() {
        return showHoldingTime;
    }

    public void setShowHoldingTime(boolean showHoldingTime) {
        this.showHoldingTime = showHoldingTime;
    }

    public List<SpecialOption> getSpecialOptionList() {
        return specialOptionList;
    }

    public void setSpecialOptionList(List<SpecialOption> specialOptionList) {
        this.specialOptionList = specialOptionList;
    }

    public boolean isVouch() {
        return vouch;
    }

    public void setVouch(boolean vouch) {
        this.vouch = vouch;
    }

    public VouchResult getVouchResult() {
        return vouchResult;
    }

    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    public VouchSet getVouchSet() {
        return vouchSet;
    }

    public void setVouchSet(VouchSet vouchSet) {
        this.vouchSet = vouchSet;
    }

    public Map<String,Object> getVouchUnifyInfo() {
        return vouchUnifyInfo;
    }

    public void setVouchUnifyInfo(Map<String,Object> vouchUnifyInfo) {
        this.vouchUnifyInfo = vouchUnifyInfo;
    }
}
