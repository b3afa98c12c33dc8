package com.velralio.hotel.entity.Refund;

import java.io.Serializable;

public class VisualData implements Serializable {
    private String operationResultDesc;
    private String operationTime;
    private String statusDesc;

    public String getOperationResultDesc() {
        return operationResultDesc;
    }

    public void setOperationResultDesc(String operationResultDesc) {
        this.operationResultDesc = operationResultDesc;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
