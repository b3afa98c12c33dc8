package com.velralio.payment.entity.request;

/* written from its callers (payment) */
/** A name entry of a credit-live freeze request (no caller sets fields of it). */
public class TrustFreezeHcNames implements java.io.Serializable {
}
