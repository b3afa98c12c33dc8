/*
 * Carries the error code, error message and error flag of a feedback response. Until set, they
 * read as null, null and false, and the flag is read through isError and written through
 * setIsError.
 */
package com.velralio.entity;

public class PushMessageFeedBackResp {

    private String ErrorCode;

    private String ErrorMessage;

    private boolean IsError;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean isError() {
        return IsError;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }
}
