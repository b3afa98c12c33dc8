package com.velralio.payment.entity;

import java.util.List;

/* written from its callers (payment) */
/** The pay products of an order grouped by tag and type (the products JSON the card pages receive). */
public class PaymentEntity implements java.io.Serializable {
    private List<PaymentTag> paymentTags;

    public List<PaymentTag> getPaymentTags() { return paymentTags; }
    public void setPaymentTags(List<PaymentTag> paymentTags) { this.paymentTags = paymentTags; }
}
