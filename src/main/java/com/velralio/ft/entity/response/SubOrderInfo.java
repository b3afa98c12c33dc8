package com.velralio.ft.entity.response;

/**
 * One entry of the sub-order list in GetPayInfoResp, with amount, description, number, title and
 * an int type, each a plain field with a getter and setter.
 */
public class SubOrderInfo {

    /**
     * A String, unlike the parent's double payAmount, so it must be parsed before any arithmetic.
     */
    private String subOrderAmount;
    private String subOrderDes;
    private String subOrderNo;
    private String subOrderTitle;
    private int subOrderType;

    public String getSubOrderAmount() {
        return subOrderAmount;
    }

    public String getSubOrderDes() {
        return subOrderDes;
    }

    public String getSubOrderNo() {
        return subOrderNo;
    }

    public String getSubOrderTitle() {
        return subOrderTitle;
    }

    public int getSubOrderType() {
        return subOrderType;
    }

    public void setSubOrderAmount(String subOrderAmount) {
        this.subOrderAmount = subOrderAmount;
    }

    public void setSubOrderDes(String subOrderDes) {
        this.subOrderDes = subOrderDes;
    }

    public void setSubOrderNo(String subOrderNo) {
        this.subOrderNo = subOrderNo;
    }

    public void setSubOrderTitle(String subOrderTitle) {
        this.subOrderTitle = subOrderTitle;
    }

    public void setSubOrderType(int subOrderType) {
        this.subOrderType = subOrderType;
    }
}
