/*
 * Records one step of a refund trace: an operation type code, its time as a string, and text
 * fields for the result description and status. Accessors follow bean naming over capitalized
 * fields and only read or assign them.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;

public class RefundOperationTrace implements Serializable {
    private static final long serialVersionUID = 1L;
    private String OperationResultDescCn;
    private String OperationTime;
    /**
     * An int, so a step built without this value reports type 0.
     */
    private int OperationType;
    private String ResultStatusCn;


    public String getOperationResultDescCn() {
        return OperationResultDescCn;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public int getOperationType() {
        return OperationType;
    }

    public String getResultStatusCn() {
        return ResultStatusCn;
    }

    public void setOperationResultDescCn(String operationResultDescCn) {
        OperationResultDescCn = operationResultDescCn;
    }

    public void setOperationTime(String operationTime) {
        OperationTime = operationTime;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }

    public void setResultStatusCn(String resultStatusCn) {
        ResultStatusCn = resultStatusCn;
    }

}
