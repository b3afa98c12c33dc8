package com.velralio.payment.entity.newpayment;

/** The cashier's answer to fastPaySms: the trade number the SMS code belongs to. */
public class VerityInfo implements java.io.Serializable {
    private String outTradeNo;

    public String getOutTradeNo() { return outTradeNo; }
    public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
}
