package com.velralio.payment.entity;

/* written from its callers (payment) */
/** One stored card of the card-history (V2) answer: the card and its product's attribute. */
public class BankCardHistoryV2 implements java.io.Serializable {
    public PaymentProductAttribute attribute;
    public BankCardHisInfoV2 bankCardHisInfo;
}
