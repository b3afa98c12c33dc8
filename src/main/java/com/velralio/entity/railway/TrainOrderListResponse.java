/*
 * Wraps the reply to an order-list request: an error code, message and flag, the list of
 * TrainOrderInfo entries, a callback address, a wrapper id and three tip texts for cancel and
 * delete actions. All fields are public, and the accessors only read or assign them.
 */
package com.velralio.entity.railway;

import com.velralio.entity.BaseParam;

import java.util.List;

/**
 * 火车票订单列表
 */
public class TrainOrderListResponse extends BaseParam {
    public String  ErrorCode;        // 错误标识
    public String  ErrorMessage;     // 错误信息:为空时为正常

    /**
     * Not initialised, so it is null until set, unlike the seat list in TrainNumber.
     */
    public List<TrainOrderInfo> orderList;
    /**
     * 回调地址
     */
    public String notifyUrl;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * @return the deleteableMessage
     */
    public String getDeleteableMessage() {
        return deleteableMessage;
    }

    /**
     * @param deleteableMessage
     *            the deleteableMessage to set
     */
    public void setDeleteableMessage(String deleteableMessage) {
        this.deleteableMessage = deleteableMessage;
    }

    /**
     * @return the noneDeleteMessage
     */
    public String getNoneDeleteMessage() {
        return noneDeleteMessage;
    }

    /**
     * @param noneDeleteMessage
     *            the noneDeleteMessage to set
     */
    public void setNoneDeleteMessage(String noneDeleteMessage) {
        this.noneDeleteMessage = noneDeleteMessage;
    }

    public String cancelOrderTip;

    /**
     * @return the cancelOrderTip
     */
    public String getCancelOrderTip() {
        return cancelOrderTip;
    }

    /**
     * @param cancelOrderTip
     *            the cancelOrderTip to set
     */
    public void setCancelOrderTip(String cancelOrderTip) {
        this.cancelOrderTip = cancelOrderTip;
    }

    /**
     * 可删除订单的提示消息
     */
    public String deleteableMessage;
    /**
     * 不可删除订单的提示消息
     */
    public String noneDeleteMessage;

    /**
     * 包装ID
     */
    public String wrapperId;

    public String getWrapperId() {
        return wrapperId;
    }

    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }

    /**
     * The uppercase fields are assigned without a this. prefix, which works because the lowercase
     * parameter names do not shadow them.
     */
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Bean-style getter for IsError; the repeated prefix comes from adding is to the property
     * name.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    /**
     * Defaults to false, so a response counts as not an error unless this flag is set, whatever
     * ErrorCode or ErrorMessage hold; the class does not derive one from the others.
     */
    public boolean IsError;

    public List<TrainOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<TrainOrderInfo> orderList) {
        this.orderList = orderList;
    }

}
