package com.velralio.payment.entity.newpayment;

/** The cashier's answer to app/pay: the third-party pay URL, empty when nothing is left to open. */
public class NewPayInfo implements java.io.Serializable {
    private String payUrl;

    public String getPayUrl() { return payUrl; }
    public void setPayUrl(String payUrl) { this.payUrl = payUrl; }
}
