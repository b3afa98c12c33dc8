/*
 * Response envelope that wraps a list of per-order feedback status entries together with an error
 * code, error message and error flag, each set and read through its own accessor.
 */
package com.velralio.entity;

import java.util.List;

public class FeedbackStatusListEntity {
    private String ErrorCode;
    private String ErrorMessage;
    private List<FeedbackStatuEntity> FeedbackStatus;
    private boolean IsError;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<FeedbackStatuEntity> getFeedbackStatus() {
        return FeedbackStatus;
    }

    /**
     * The boolean getter uses the get prefix, so the derived bean property is isError; the flag
     * defaults to false and the list to null until set.
     */
    public boolean getIsError() {
        return IsError;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public void setFeedbackStatus(List<FeedbackStatuEntity> feedbackStatus) {
        this.FeedbackStatus = feedbackStatus;
    }

    public void setIsError(boolean isError) {
        this.IsError = isError;
    }
}
