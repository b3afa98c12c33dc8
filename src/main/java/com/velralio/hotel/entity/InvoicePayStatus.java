package com.velralio.hotel.entity;

import java.io.Serializable;

public class InvoicePayStatus implements Serializable {
    private Integer canRefundAmount;
    private int detailType;
    private int transactionProcessType;
    private int transactionStatus;

    public Integer getCanRefundAmount() {
        return canRefundAmount;
    }

    public void setCanRefundAmount(Integer canRefundAmount) {
        this.canRefundAmount = canRefundAmount;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public int getTransactionProcessType() {
        return transactionProcessType;
    }

    public void setTransactionProcessType(int transactionProcessType) {
        this.transactionProcessType = transactionProcessType;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
