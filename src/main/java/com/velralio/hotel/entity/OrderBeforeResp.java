package com.velralio.hotel.entity;

import com.velralio.entity.hotel.VouchSet;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderBeforeResp implements Serializable {
    private String cancelDesc;
    private String cancelRuleDesc;
    private List<String> cancelRuleOptions;
    private int cancelType;
    private CancelRuleVisualization crv;
    private String ctripChangeDesc;
    private List<DayCtripPromotion> ctripPromotions;
    private List<HoldingTimeItem> defaultOptionsForToday;
    private ProductVouchPrepayRuleResp.EntitlementCloudRes entitlementCloudRes;
    private String errorCode;
    private String errorMessage;
    private String extraFeeDesc;
    private List<HoldingTimeItem> holdingTimeOptions;
    private boolean isError;
    private int maxBookingNum;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private String passthroughInfo;
    private PrepayRule prepayRule;
    private PriceInfo priceInfo;
    private List<VerifyProductBeforeCreateOrderPrice> priceList;
    private boolean refreshDetailProductInfo;
    private List<RoomOption> roomOptions;
    private boolean showHoldingTime;
    private List<SpecialOption> specialOptionList;
    private boolean vouch;
    private VouchResult vouchResult;
    private VouchSet vouchSet;
    private Map<String,Object> vouchUnifyInfo;

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    public String getCancelRuleDesc() {
        return cancelRuleDesc;
    }

    public void setCancelRuleDesc(String cancelRuleDesc) {
        this.cancelRuleDesc = cancelRuleDesc;
    }

    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public CancelRuleVisualization getCrv() {
        return crv;
    }

    public void setCrv(CancelRuleVisualization crv) {
        this.crv = crv;
    }

    public String getCtripChangeDesc() {
        return ctripChangeDesc;
    }

    public void setCtripChangeDesc(String ctripChangeDesc) {
        this.ctripChangeDesc = ctripChangeDesc;
    }

    public List<DayCtripPromotion> getCtripPromotions() {
        return ctripPromotions;
    }

    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    public List<HoldingTimeItem> getDefaultOptionsForToday() {
        return defaultOptionsForToday;
    }

    public void setDefaultOptionsForToday(List<HoldingTimeItem> defaultOptionsForToday) {
        this.defaultOptionsForToday = defaultOptionsForToday;
    }

    public ProductVouchPrepayRuleResp.EntitlementCloudRes getEntitlementCloudRes() {
        return entitlementCloudRes;
    }

    public void setEntitlementCloudRes(ProductVouchPrepayRuleResp.EntitlementCloudRes entitlementCloudRes) {
        this.entitlementCloudRes = entitlementCloudRes;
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

    public String getExtraFeeDesc() {
        return extraFeeDesc;
    }

    public void setExtraFeeDesc(String extraFeeDesc) {
        this.extraFeeDesc = extraFeeDesc;
    }

    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return holdingTimeOptions;
    }

    public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
        this.holdingTimeOptions = holdingTimeOptions;
    }

    public boolean isIsError() {
        return isError;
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

    public String getPassthroughInfo() {
        return passthroughInfo;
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

    public boolean isRefreshDetailProductInfo() {
        return refreshDetailProductInfo;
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
