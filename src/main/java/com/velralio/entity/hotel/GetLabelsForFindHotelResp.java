/*
 * Holds the reply to a label lookup: an error flag with its code and message, plus a list of
 * FindHotelLabel entries. It is Serializable and has no logic beyond its accessors.
 */
package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class GetLabelsForFindHotelResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;
    /**
     * Stays null until setLabels is called; the getter returns the stored list as it is.
     */
    private List<FindHotelLabel> labels;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<FindHotelLabel> getLabels() {
        return labels;
    }

    public boolean isError() {
        return IsError;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public void setIsError(boolean isError) {
        this.IsError = isError;
    }

    public void setLabels(List<FindHotelLabel> labels) {
        this.labels = labels;
    }

}
