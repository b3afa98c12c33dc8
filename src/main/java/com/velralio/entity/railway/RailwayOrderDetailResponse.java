/*
 * Wraps an order-detail reply: error fields, an order of type RailwayElongOrderDetail, and several
 * message and flag Strings, on top of whatever BaseParam provides. Only the order accessors carry
 * JSONField, so every other key is named by fastjson's default treatment of the accessor names.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

public class RailwayOrderDetailResponse extends BaseParam {
	private static final long serialVersionUID = 1L;
	/**
	 * Capitalised fields as in RailwayLoginInitResult, but unlike the order accessors these have
	 * no JSONField, so no key spelling is pinned here.
	 */
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	/**
	 * Held by reference; the setter stores the caller's object as given.
	 */
	private RailwayElongOrderDetail order;
	private String cancelOrderTip;
	private String trainItfControllerMsg;
	private String trainItfControllerFlag;
	private String wrapperId;
    public String getCancelOrderTip() {
        return cancelOrderTip;
    }
    public String getErrorCode() {
        return ErrorCode;
    }
    public String getErrorMessage() {
        return ErrorMessage;
    }
    /**
     * The one annotated pair; both the getter and the setter name the key order.
     */
    @JSONField(name = "order")
    public RailwayElongOrderDetail getOrder() {
        return order;
    }
    public String getTrainItfControllerFlag() {
        return trainItfControllerFlag;
    }
    public String getTrainItfControllerMsg() {
        return trainItfControllerMsg;
    }
    public String getWrapperId() {
        return wrapperId;
    }
    /**
     * Plain boolean getter named isIsError; it returns false on a new object.
     */
    public boolean isIsError() {
        return IsError;
    }
    public void setCancelOrderTip(String cancelOrderTip) {
        this.cancelOrderTip = cancelOrderTip;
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
    @JSONField(name = "order")
    public void setOrder(RailwayElongOrderDetail order) {
        this.order = order;
    }
    public void setTrainItfControllerFlag(String trainItfControllerFlag) {
        this.trainItfControllerFlag = trainItfControllerFlag;
    }
    public void setTrainItfControllerMsg(String trainItfControllerMsg) {
        this.trainItfControllerMsg = trainItfControllerMsg;
    }
    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }
}
