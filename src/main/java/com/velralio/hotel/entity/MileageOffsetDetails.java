package com.velralio.hotel.entity;

import java.io.Serializable;

public class MileageOffsetDetails implements Serializable {
    private long entitleCloudUseAmount;
    private long mileageSumAmount;
    private double offsetPayMaxAmount;
    private boolean selectFreeRoom;
    private boolean selectStatus;
    private String type;

    public void setEntitleCloudUseAmount(long entitleCloudUseAmount) {
        this.entitleCloudUseAmount = entitleCloudUseAmount;
    }

    public void setMileageSumAmount(long mileageSumAmount) {
        this.mileageSumAmount = mileageSumAmount;
    }

    public void setOffsetPayMaxAmount(double offsetPayMaxAmount) {
        this.offsetPayMaxAmount = offsetPayMaxAmount;
    }

    public void setSelectFreeRoom(boolean selectFreeRoom) {
        this.selectFreeRoom = selectFreeRoom;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
