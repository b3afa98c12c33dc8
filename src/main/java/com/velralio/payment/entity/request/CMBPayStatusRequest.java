package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/* written from its callers (payment) */
/** Asks for the state of a CMB (一网通) trade. */
public class CMBPayStatusRequest extends RequestOption {
    public String tradeNo;
}
