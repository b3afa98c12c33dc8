/*
 * Request payload for booking initialisation. It holds a list of card type entries, two int codes
 * and an order ID, all reached through plain accessors.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.entity.BankCardTypeInfo;

import java.util.List;

public class BookingInitInfoRequest extends RequestOption {
    /**
     * The list reference is stored and returned as given, not copied. Later changes the caller
     * makes to that list are visible through getBanks.
     */
    private List<BankCardTypeInfo> banks;
    /**
     * Both int codes default to 0 when their setters are never called.
     */
    private int bizType;
    private int memberSource;
    private String orderId;

    public List<BankCardTypeInfo> getBanks() {
        return banks;
    }

    public int getBizType() {
        return bizType;
    }

    public int getMemberSource() {
        return memberSource;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBanks(List<BankCardTypeInfo> banks) {
        this.banks = banks;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setMemberSource(int memberSource) {
        this.memberSource = memberSource;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
