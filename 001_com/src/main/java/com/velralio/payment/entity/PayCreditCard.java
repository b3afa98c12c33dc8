package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PayCreditCard implements java.io.Serializable {
}
