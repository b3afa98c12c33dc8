/*
 * Groups refund trace steps under one operation type: an int type code and the list of
 * RefundOperationTrace entries. Nothing here checks that each entry's own OperationType matches
 * the group's.
 */
package com.velralio.myelong.entity;

public class RefundOperationTraceGroup implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int OperationType;
    private java.util.List<RefundOperationTrace> RefundOperationTraceList;


    /**
     * 操作类型
     */
    public int getOperationType() {
        return OperationType;
    }

    public java.util.List<RefundOperationTrace> getRefundOperationTraceList() {
        return RefundOperationTraceList;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }

    public void setRefundOperationTraceList(
            java.util.List<RefundOperationTrace> refundOperationTraceList) {
        // Stores the caller's list reference as is.
        RefundOperationTraceList = refundOperationTraceList;
    }


}
