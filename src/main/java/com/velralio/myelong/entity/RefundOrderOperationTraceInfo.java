/*
 * Summarizes a refund's trace for display: an amount tip, a status description, an IsVouch flag
 * and the list of RefundOperationTraceGroup entries, each holding its own steps, giving a
 * three-level path from order to group to step.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;
import java.util.List;

public class RefundOrderOperationTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String AmountTips;
    private boolean IsVouch;
    private List<RefundOperationTraceGroup> RefundOperationTraceGroupList;
    private String RefundStatusDesc;

    public String getAmountTips() {
        return AmountTips;
    }

    public List<RefundOperationTraceGroup> getRefundOperationTraceGroupList() {
        return RefundOperationTraceGroupList;
    }

    public String getRefundStatusDesc() {
        return RefundStatusDesc;
    }

    /**
     * Bean naming for a boolean named IsVouch yields isIsVouch and setIsVouch, so tools that map
     * by accessor see the property as isVouch.
     */
    public boolean isIsVouch() {
        return IsVouch;
    }

    public void setAmountTips(String amountTips) {
        AmountTips = amountTips;
    }

    public void setIsVouch(boolean isVouch) {
        IsVouch = isVouch;
    }

    public void setRefundOperationTraceGroupList(List<RefundOperationTraceGroup> refundOperationTraceGroupList) {
        RefundOperationTraceGroupList = refundOperationTraceGroupList;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        RefundStatusDesc = refundStatusDesc;
    }

}
