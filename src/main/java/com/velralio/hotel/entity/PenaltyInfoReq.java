package com.velralio.hotel.entity;

import java.io.Serializable;

public class PenaltyInfoReq implements Serializable {
    public int additionOrderStatus;
    public boolean booking;
    public String buyRoomCoupon;
    public boolean canBeResaled;
    public String cancelTime;
    public double canClaimAmount;
    public String checkInDate;
    public String checkOutDate;
    public String orderId;
    public int payment;
    public int seasonAbleRefund;
    public String stateCode;
    public String useRoomCoupon;
    public String vouchSetCode;

    public void setAdditionOrderStatus(int additionOrderStatus) {
        this.additionOrderStatus = additionOrderStatus;
    }

    public void setBooking(boolean booking) {
        this.booking = booking;
    }

    public void setBuyRoomCoupon(String buyRoomCoupon) {
        this.buyRoomCoupon = buyRoomCoupon;
    }

    public void setCanBeResaled(boolean canBeResaled) {
        this.canBeResaled = canBeResaled;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCanClaimAmount(double canClaimAmount) {
        this.canClaimAmount = canClaimAmount;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setSeasonAbleRefund(int seasonAbleRefund) {
        this.seasonAbleRefund = seasonAbleRefund;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setUseRoomCoupon(String useRoomCoupon) {
        this.useRoomCoupon = useRoomCoupon;
    }

    public void setVouchSetCode(String vouchSetCode) {
        this.vouchSetCode = vouchSetCode;
    }
}
