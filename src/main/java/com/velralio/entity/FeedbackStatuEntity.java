/*
 * Pairs an order id with an integer feedback status code and its text description; the fields are
 * reached only through the getters and setters.
 */
package com.velralio.entity;

public class FeedbackStatuEntity {
    /**
     * Primitive int, so the status reads 0 until it is set.
     */
    private int FeedbackStatus;
    private String orderId;
    private String statusDesc;

    public int getFeedbackStatus() {
        return FeedbackStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.FeedbackStatus = feedbackStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
