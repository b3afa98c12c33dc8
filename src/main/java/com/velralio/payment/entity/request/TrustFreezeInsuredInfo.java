package com.velralio.payment.entity.request;

/* written from its callers (payment) */
/** An insured person of a credit-live freeze request (no caller sets fields of it). */
public class TrustFreezeInsuredInfo implements java.io.Serializable {
}
