package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetPaymentDetailTextResp implements Serializable {
    private String checkTip;
    private List<PaymentDetail> details;
    private List<PaymentTextLine> sumary;

    public String getCheckTip() {
        return checkTip;
    }

    public void setCheckTip(String checkTip) {
        this.checkTip = checkTip;
    }

    public List<PaymentDetail> getDetails() {
        return details;
    }

    public void setDetails(List<PaymentDetail> details) {
        this.details = details;
    }

    public List<PaymentTextLine> getSumary() {
        return sumary;
    }

    public void setSumary(List<PaymentTextLine> sumary) {
        this.sumary = sumary;
    }
}
