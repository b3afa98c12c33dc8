/*
 * Holds a card number and a key as a request payload. Both fields are set and read through plain
 * accessors, with no checking or formatting.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class BankCardBinValidateRequest extends RequestOption {

    private String cardNo;
    private String key;

    public String getCardNo() {
        return cardNo;
    }

    public String getKey() {
        return key;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
