/*
 * Serializable invoice record with plain getters and setters for each field. billMessage joins the
 * company and payment details into multi-line display text. toString prints every field as a debug
 * string, including invoiceId, fileUrl and createTime, which billMessage leaves out.
 */
package com.velralio.android.flutter.trtc.entity.resp;

import android.text.TextUtils;

import java.io.Serializable;

public class BillEntity implements Serializable {
    private String invoiceId;
    private String companyName;
    private String identifyNumber;
    private String bank;
    private String account;
    private String address;
    private String phone;
    private String fileUrl;
    private String createTime;


    /**
     * Appends company name, identify number, bank, account, address and phone in that order, one
     * per line. Any field that TextUtils.isEmpty reports as null or empty is skipped, so no blank
     * lines appear. invoiceId, fileUrl and createTime are never part of this text.
     */
    public String billMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(getCompanyName())) {
            stringBuilder.append(getCompanyName() + "\n");
        }
        if (!TextUtils.isEmpty(getIdentifyNumber())) {
            stringBuilder.append(getIdentifyNumber() + "\n");
        }
        if (!TextUtils.isEmpty(getBank())) {
            stringBuilder.append(getBank() + "\n");
        }
        if (!TextUtils.isEmpty(getAccount())) {
            stringBuilder.append(getAccount() + "\n");
        }
        if (!TextUtils.isEmpty(getAddress())) {
            stringBuilder.append(getAddress() + "\n");
        }
        if (!TextUtils.isEmpty(getPhone())) {
            stringBuilder.append(getPhone() + "\n");
        }
        // Removes the newline left after the last appended field. The length check stops an
        // all-empty bill from calling deleteCharAt(-1), so such a bill returns an empty string.
        // Example: with only companyName "A" and phone "1" set, the builder holds "A\n1\n" and the
        // method returns "A\n1".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getBank() {
        return bank;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = identifyNumber;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Wraps every field in single quotes, so a null field prints as 'null'.
        return "BillEntity{" +
                "invoiceId='" + invoiceId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", identifyNumber='" + identifyNumber + '\'' +
                ", bank='" + bank + '\'' +
                ", account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
