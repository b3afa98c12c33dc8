package com.velralio.payment.entity;

/* written from its callers (payment) */
/** A certificate type a bank accepts (id and name). */
public class CertificateOfBank implements java.io.Serializable {
    public int certificateTypeId;
    public String certificateTypeName;
}
