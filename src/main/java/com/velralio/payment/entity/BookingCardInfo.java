package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BookingCardInfo implements java.io.Serializable {
    private String creditCardNo;
    public String getCreditCardNo() { return creditCardNo; }
    private String imgUrl;
    public String getImgUrl() { return imgUrl; }
    private String name;
    public String getName() { return name; }
}
