package com.velralio.payment.entity;

/* written from its callers (payment) */
public class CertificateOfBank implements java.io.Serializable {
    public int certificateTypeId;
    public String certificateTypeName;
    public static String certificateTypeName;
}
