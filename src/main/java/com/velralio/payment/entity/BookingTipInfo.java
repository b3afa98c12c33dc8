package com.velralio.payment.entity;

/** One tip of the booking card page's answer (its fields are read by no caller). */
public class BookingTipInfo implements java.io.Serializable {
}
