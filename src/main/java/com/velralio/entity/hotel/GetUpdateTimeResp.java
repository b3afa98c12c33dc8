/*
 * Holds an error flag, an error code and message, and an update time kept as an unparsed String.
 * It has no logic beyond its accessors and is not Serializable.
 */
package com.velralio.entity.hotel;

public class GetUpdateTimeResp {

    private String ErrorCode;

    private String ErrorMessage;

    private boolean IsError;

    /**
     * Stored exactly as given; no date format is checked here.
     */
    private String updateTime;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
