package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class EanBankCardCheckReq implements java.io.Serializable {
    public String bankcardNo;
    public int cardCode;
    public int channelType;
}
