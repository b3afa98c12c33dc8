package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * The getIndemnityDetail answer: one indemnity claim.
 */
public class GetIndemnityDetailResp implements Serializable {
    public boolean IsError;
    public String ErrorMessage;
    public com.velralio.myelong.entity.IndemnityRecord record;

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public com.velralio.myelong.entity.IndemnityRecord getRecord() {
        return record;
    }

    public void setRecord(com.velralio.myelong.entity.IndemnityRecord record) {
        this.record = record;
    }
}
