package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaLoginRequest extends com.velralio.framework.netmid.request.RequestOption {
    private int businessType;
    public void setBusinessType(int businessType) { this.businessType = businessType; }
    private String smsCode;
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    private String tradeNo;
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
}
