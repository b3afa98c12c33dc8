package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankCardHisInfoV2 implements java.io.Serializable {
    public String address1;
    public String bank;
    public String bankCardHolder;
    public String bankCardNo;
    public String bankCardType;
    public String bankCardValidDate;
    public String billingCountry;
    public String birthday;
    public int cardCategoryId;
    public long cardHistoryId;
    public String cardNo;
    public String certificateNo;
    public int certificateType;
    public String citizenShip;
    public String country;
    public String email;
    public String firstName;
    public String gender;
    public String lastName;
    public String mobile;
    public String phoneNumber1;
    public String postalCode;
    public String province;
    public RiskControlEntity riskControlEntity;
    public int validResult;
}
