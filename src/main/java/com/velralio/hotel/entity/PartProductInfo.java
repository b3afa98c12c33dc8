package com.velralio.hotel.entity;

import com.velralio.entity.hotel.VouchSet;
import java.io.Serializable;
import java.util.List;

public class PartProductInfo implements Serializable {
    private List<RoomAdditionInfo> additionInfoList;
    private int breakfastNum;
    private String couponRechargeBatchNo;
    private List<DayCtripPromotion> ctripPromotions;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private String passthroughInfo;
    private int payType;
    private PriceInfo priceInfo;
    private String productPromotions;
    private String rechargeTicketsData;
    private String roomTypeName;
    private int ticketBehindPrice;
    private VouchResult vouchResult;
    private VouchSet vouchSet;

    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.additionInfoList = additionInfoList;
    }

    public void setBreakfastNum(int breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public void setCouponRechargeBatchNo(String couponRechargeBatchNo) {
        this.couponRechargeBatchNo = couponRechargeBatchNo;
    }

    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setProductPromotions(String productPromotions) {
        this.productPromotions = productPromotions;
    }

    public void setRechargeTicketsData(String rechargeTicketsData) {
        this.rechargeTicketsData = rechargeTicketsData;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setTicketBehindPrice(int ticketBehindPrice) {
        this.ticketBehindPrice = ticketBehindPrice;
    }

    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    public void setVouchSet(VouchSet vouchSet) {
        this.vouchSet = vouchSet;
    }
}
