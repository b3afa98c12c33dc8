package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionProductDetail implements Serializable {
    private boolean additionFree;
    private int additionOrderStatus;
    private double canClaimAmount;
    private Double productAmount;

    public boolean isAdditionFree() {
        return additionFree;
    }

    public void setAdditionFree(boolean additionFree) {
        this.additionFree = additionFree;
    }

    public int getAdditionOrderStatus() {
        return additionOrderStatus;
    }

    public void setAdditionOrderStatus(int additionOrderStatus) {
        this.additionOrderStatus = additionOrderStatus;
    }

    public double getCanClaimAmount() {
        return canClaimAmount;
    }

    public void setCanClaimAmount(double canClaimAmount) {
        this.canClaimAmount = canClaimAmount;
    }

    public Double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(Double productAmount) {
        this.productAmount = productAmount;
    }
}
