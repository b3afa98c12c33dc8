/*
 * Request payload with public fields written directly and no accessors. tradeNo is a long and
 * businessType an int, so both default to 0 when unassigned.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class BookingPayReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public int businessType;
    public String cardHolder;
    public String creditCardNo;
    public String creditCardType;
    public String expireDate;
    public String notifyUrl;
    public String orderId;
    public long tradeNo;
    public String verifyCode;
}
