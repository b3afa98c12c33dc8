package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class EanBankCardCheckReq extends com.velralio.framework.netmid.request.RequestOption {
    public String bankcardNo;
    public String cardCode;
    public String channelType;
}
