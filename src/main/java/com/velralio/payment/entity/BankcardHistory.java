package com.velralio.payment.entity;

/* written from its callers (payment) */
/** A stored card of the user with the attributes of the pay product it belongs to. */
public class BankcardHistory implements java.io.Serializable {
    private Bankcard bankcard;
    private PaymentProductAttribute paymentProductAttribute;

    public Bankcard getBankcard() { return bankcard; }
    public void setBankcard(Bankcard bankcard) { this.bankcard = bankcard; }
    public PaymentProductAttribute getPaymentProductAttribute() { return paymentProductAttribute; }
    public void setPaymentProductAttribute(PaymentProductAttribute a) { this.paymentProductAttribute = a; }
}
