package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankcardHistory implements java.io.Serializable {
    private String bankcard;
    public String getBankcard() { return bankcard; }
    private String paymentProductAttribute;
    public String getPaymentProductAttribute() { return paymentProductAttribute; }
    private PaymentProductAttribute paymentProductAttribute;
    public void setPaymentProductAttribute(PaymentProductAttribute a0) { this.paymentProductAttribute = a0; }
}
