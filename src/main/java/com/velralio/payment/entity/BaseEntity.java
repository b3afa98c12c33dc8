package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BaseEntity implements java.io.Serializable {
}
