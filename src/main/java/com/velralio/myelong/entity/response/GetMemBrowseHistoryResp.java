package com.velralio.myelong.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The getMemBrowseHistory answer: a page of the member's history, whether more follow, and whether prices are shown after coupons.
 */
public class GetMemBrowseHistoryResp implements Serializable {
    public boolean IsError;
    public String ErrorMessage;
    public List<com.velralio.myelong.entity.others.BrowseHistory> browseHistorys;
    public boolean isNext;
    public boolean isShowSubCouponPrice;

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public List<com.velralio.myelong.entity.others.BrowseHistory> getBrowseHistorys() {
        return browseHistorys;
    }

    public void setBrowseHistorys(List<com.velralio.myelong.entity.others.BrowseHistory> browseHistorys) {
        this.browseHistorys = browseHistorys;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean isNext) {
        this.isNext = isNext;
    }

    public boolean isShowSubCouponPrice() {
        return isShowSubCouponPrice;
    }

    public void setShowSubCouponPrice(boolean isShowSubCouponPrice) {
        this.isShowSubCouponPrice = isShowSubCouponPrice;
    }
}
