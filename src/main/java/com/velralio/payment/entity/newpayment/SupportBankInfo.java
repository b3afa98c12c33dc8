package com.velralio.payment.entity.newpayment;

/** One bank of the quick-pay support list: its name and icon. */
public class SupportBankInfo implements java.io.Serializable {
    private String bankName;
    private String icon;

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
