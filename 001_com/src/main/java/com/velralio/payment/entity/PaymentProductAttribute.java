package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PaymentProductAttribute implements java.io.Serializable {
}
