/*
 * Top-level result holding error details and a list of OrderVisualFlow entries, each of which
 * carries its own list of OrderVisualFlowItem steps.
 */
package com.velralio.entity;

import java.util.List;

public class OrderVisualFlowsEntity {

    private String ErrorCode;
    private String ErrorMessage;

    /**
     * IsError defaults to false and is set independently of the code and message. OrderFlows stays
     * null until it is set.
     */
    private boolean IsError;

    private List<OrderVisualFlow> OrderFlows;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public boolean getIsError() {
        return IsError;
    }

    public List<OrderVisualFlow> getOrderFlows() {
        return OrderFlows;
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

    public void setOrderFlows(List<OrderVisualFlow> orderFlows) {
        OrderFlows = orderFlows;
    }
}
