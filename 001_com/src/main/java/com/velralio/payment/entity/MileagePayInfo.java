package com.velralio.payment.entity;

/* written from its callers (payment) */
public class MileagePayInfo implements java.io.Serializable {
}
