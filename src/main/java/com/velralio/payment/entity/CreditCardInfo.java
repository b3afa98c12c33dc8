package com.velralio.payment.entity;

import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;

/* written from its callers (payment) */
/** A bank card as the card lists hold it (BankCardUtil.toRequestCardInfo turns it into the request form). */
public class CreditCardInfo implements java.io.Serializable {
    public long Id;
    public int CardHistoryType;
    public String CreditCardNumber;
    public String ElongCardNo;
    public CreditCardType CreditCardType;
    public int BankCardType;
    public String CertificateNumber;
    public String CertificateType;
    public String VerifyCode;
    public int ExpireYear;
    public int ExpireMonth;
    public String HolderName;
    public boolean IsOverdue;
    public String Mobile;
    public ExtCardInfo extCardInfo;

    public long getId() { return Id; }
    public int getCardHistoryType() { return CardHistoryType; }
    public String getCreditCardNumber() { return CreditCardNumber; }
    public CreditCardType getCreditCardType() { return CreditCardType; }
    public int getBankCardType() { return BankCardType; }
    public String getCertificateNumber() { return CertificateNumber; }
    public String getCertificateType() { return CertificateType; }
    public String getVerifyCode() { return VerifyCode; }
    public int getExpireYear() { return ExpireYear; }
    public int getExpireMonth() { return ExpireMonth; }
    public String getHolderName() { return HolderName; }
    public boolean isIsOverdue() { return IsOverdue; }
    public String getMobile() { return Mobile; }
    public ExtCardInfo getExtCardInfo() { return extCardInfo; }
}
