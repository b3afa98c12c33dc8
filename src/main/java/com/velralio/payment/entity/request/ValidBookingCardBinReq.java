package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/** The booking card's bin check: the card type chosen and the encoded card number. */
public class ValidBookingCardBinReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public String creditCardType;
    public String creditCardNo;
}
