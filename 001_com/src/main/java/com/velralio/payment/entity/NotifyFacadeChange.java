package com.velralio.payment.entity;

/* written from its callers (payment) */
public class NotifyFacadeChange implements java.io.Serializable {
    public static boolean caViewFacadeFlag;
    public static boolean pointViewFacadeFlag;
}
