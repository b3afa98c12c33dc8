/*
 * Request object for binding a bank card. It gathers the cardholder name, card number, expiry,
 * certificate number and type, CVV, issue code, member ID, mobile number, token and a save flag.
 * Every field is private and reached through a getter and setter that store or return the value
 * unchanged. Nothing here validates, trims or formats input, so callers must fill every needed
 * field before the object is sent.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class BindBankCardRequest extends RequestOption {

    private String bankCardHolder;
    private String bankCardNo;
    /**
     * Stored as free text; this class imposes no date layout such as month and year.
     */
    private String bankExpireDate;
    private String certificateNo;
    /**
     * Certificate type is a String here; SaveCreditCardNewRequest holds the same notion as an int.
     */
    private String certificateType;

    private String cvv;
    /**
     * Kept as an int rather than a boolean. If setIsSave is never called, the value is 0.
     */
    private int isSave;
    private String issueCode;
    private String memberId;
    private String mobile;
    private String token;

    public String getBankCardHolder() {
        return bankCardHolder;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankExpireDate() {
        return bankExpireDate;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCvv() {
        return cvv;
    }

    public int getIsSave() {
        return isSave;
    }

    public String getIssueCode() {
        return issueCode;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public void setBankCardHolder(String bankCardHolder) {
        this.bankCardHolder = bankCardHolder;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankExpireDate(String bankExpireDate) {
        this.bankExpireDate = bankExpireDate;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Accepts any int. No check limits the value to 0 or 1.
     */
    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public void setIssueCode(String issueCode) {
        this.issueCode = issueCode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
