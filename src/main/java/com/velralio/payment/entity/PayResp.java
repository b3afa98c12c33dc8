package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PayResp implements java.io.Serializable {
    private java.util.List btnList;
    public java.util.List getBtnList() { return btnList; }
}
