/*
 * A list of CreditCardInfo items with a total count and error fields. fastjson fills it through
 * the annotated setters. There are no getters, so callers read the public fields directly.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.payment.entity.CreditCardInfo;

import java.io.Serializable;
import java.util.List;

public class CreditCardListResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null if the response has no CreditCards key.
     */
    public List<CreditCardInfo> CreditCards;
    public int TotalCount;
    /**
     * Absent keys leave these defaults, which read as no error with empty message and code
     * strings.
     */
    public boolean IsError = false;
    public String ErrorMessage = "";
    public String ErrorCode = "";

    public CreditCardListResponse() {

    }

    @JSONField(name = "CreditCards")
    public void setCreditCards(List<CreditCardInfo> creditCards) {
        CreditCards = creditCards;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * TotalCount comes from the server and may differ from the size of CreditCards.
     */
    @JSONField(name = "TotalCount")
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

}
