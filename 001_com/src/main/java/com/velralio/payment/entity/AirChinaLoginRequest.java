package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaLoginRequest extends com.velralio.framework.netmid.request.RequestOption {
    private int businessType;
    public void setBusinessType(int a0) { this.businessType = a0; }
    private String smsCode;
    public void setSmsCode(String a0) { this.smsCode = a0; }
    private String tradeNo;
    public void setTradeNo(String a0) { this.tradeNo = a0; }
}
