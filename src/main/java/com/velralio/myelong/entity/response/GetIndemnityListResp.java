package com.velralio.myelong.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The getIndemnityList answer: the user's indemnity claims.
 */
public class GetIndemnityListResp implements Serializable {
    public boolean IsError;
    public String ErrorMessage;
    public List<com.velralio.myelong.entity.IndemnityRecord> records;
    public int totalCount;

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

    public List<com.velralio.myelong.entity.IndemnityRecord> getRecords() {
        return records;
    }

    public void setRecords(List<com.velralio.myelong.entity.IndemnityRecord> records) {
        this.records = records;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
