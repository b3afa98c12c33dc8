package com.velralio.payment.entity;

/* written from its callers (payment) */
/** The card part of a pay request: amount, currency, service fee and the card. */
public class PayCreditCard implements java.io.Serializable {
    public double cc_amt;
    public int cc_currency;
    public double cc_customer_service_amt;
    public RequestCreditCardInfo creditcard;
}
