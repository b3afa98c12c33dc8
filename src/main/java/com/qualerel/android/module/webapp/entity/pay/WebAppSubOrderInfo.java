/*
 * Sub-order entry with private fields behind plain getters and setters; the type is an int, while
 * number, amount, title and description are strings.
 */
package com.qualerel.android.module.webapp.entity.pay;

public class WebAppSubOrderInfo {
    /**
     * Defaults to 0 when never set.
     */
    private int subOrderType;
    private String subOrderNo;
    /**
     * Kept as text, so callers must parse it before any arithmetic and handle a null or malformed
     * value.
     */
    private String subOrderAmount;
    private String subOrderTitle;
    private String subOrderDes;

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
