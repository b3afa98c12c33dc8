/*
 * Wraps the result of a passenger-list call: error fields beside a list of Passenger12306 records.
 * Each field is bound to its JSON key by @JSONField, including the capitalised ErrorCode,
 * ErrorMessage and IsError.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PassengerListRes implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "ErrorCode")
    public String ErrorCode;

    @JSONField(name = "ErrorMessage")
    public String ErrorMessage;

    /**
     * Stays null when the key is absent, so a false IsError alone does not guarantee a list to
     * iterate.
     */
    @JSONField(name = "passengerList")
    public List<Passenger12306> passengerList;

    @JSONField(name = "wrapperId")
    public String wrapperId;

    @JSONField(name = "IsError")
    public boolean IsError;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<Passenger12306> getPassengerList() {
        return passengerList;
    }

    public String getWrapperId() {
        return wrapperId;
    }

    /**
     * The bean name isIsError follows the capitalised field; an absent IsError key leaves it
     * false.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public void setPassengerList(List<Passenger12306> passengerList) {
        this.passengerList = passengerList;
    }

    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }

}
