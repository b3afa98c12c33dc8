package com.velralio.payment.entity;

/* written from its callers (payment) */
public class AirChinaLoginRequest extends com.velralio.framework.netmid.request.RequestOption {
    public int businessType;
    public void setBusinessType(int businessType) { this.businessType = businessType; }
    public String smsCode;
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public String tradeNo;
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
}
