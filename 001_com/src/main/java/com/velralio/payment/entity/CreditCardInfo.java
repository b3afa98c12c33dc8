package com.velralio.payment.entity;

/* written from its callers (payment) */
public class CreditCardInfo implements java.io.Serializable {
    private int bankCardType;
    public int getBankCardType() { return bankCardType; }
    private int cardHistoryType;
    public int getCardHistoryType() { return cardHistoryType; }
    private String certificateNumber;
    public String getCertificateNumber() { return certificateNumber; }
    private int certificateType;
    public int getCertificateType() { return certificateType; }
    private String creditCardNumber;
    public String getCreditCardNumber() { return creditCardNumber; }
    private int creditCardType;
    public int getCreditCardType() { return creditCardType; }
    private String expireMonth;
    public String getExpireMonth() { return expireMonth; }
    private String expireYear;
    public String getExpireYear() { return expireYear; }
    private String extCardInfo;
    public String getExtCardInfo() { return extCardInfo; }
    private String holderName;
    public String getHolderName() { return holderName; }
    private int id;
    public int getId() { return id; }
    private String mobile;
    public String getMobile() { return mobile; }
    private int verifyCode;
    public int getVerifyCode() { return verifyCode; }
    private boolean isIsOverdue;
    public boolean isIsOverdue() { return isIsOverdue; }
    public int BankCardType;
    public int CardHistoryType;
    public String CertificateNumber;
    public int CertificateType;
    public String CreditCardNumber;
    public int CreditCardType;
    public String ElongCardNo;
    public String ExpireMonth;
    public String ExpireYear;
    public String HolderName;
    public boolean IsOverdue;
    public String Mobile;
    public int VerifyCode;
    public String extCardInfo;
}
