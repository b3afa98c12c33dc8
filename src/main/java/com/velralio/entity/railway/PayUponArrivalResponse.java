/*
 * Receives a pay-upon-arrival query result: error state, a hasNext flag and a list of
 * PayUponArrivalStartEndItem entries. The fields are private, so fastjson reaches them only
 * through the accessors. Each getter and setter carries the same @JSONField name, so reading and
 * writing use one key per field.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PayUponArrivalResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String errorCode;

    private String errorMessage;

    private boolean isError;

    private String wrapperId;

    private boolean hasNext;

    /**
     * Null until set, or when the key is absent; callers iterating it have to handle that case.
     */
    private List<PayUponArrivalStartEndItem> payUponArrivalStartEndList;

    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    @JSONField(name = "payUponArrivalStartEndList")
    public List<PayUponArrivalStartEndItem> getPayUponArrivalStartEndList() {
        return payUponArrivalStartEndList;
    }

    @JSONField(name = "wrapperId")
    public String getWrapperId() {
        return wrapperId;
    }

    /**
     * Without the annotation the bean property would be error, taken from isError and setError;
     * both accessors pin it to the capitalised IsError key instead.
     */
    @JSONField(name = "IsError")
    public boolean isError() {
        return isError;
    }

    /**
     * Reads false by default when the key is absent.
     */
    @JSONField(name = "hasNext")
    public boolean isHasNext() {
        return hasNext;
    }

    @JSONField(name = "IsError")
    public void setError(boolean isError) {
        this.isError = isError;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @JSONField(name = "hasNext")
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @JSONField(name = "payUponArrivalStartEndList")
    public void setPayUponArrivalStartEndList(List<PayUponArrivalStartEndItem> payUponArrivalStartEndList) {
        this.payUponArrivalStartEndList = payUponArrivalStartEndList;
    }

    @JSONField(name = "wrapperId")
    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }

}
