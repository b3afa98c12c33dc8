package com.velralio.payment.entity;

/* written from its callers (payment) */
public class CreditCardPayData implements java.io.Serializable {
    private String bankNamesCredit;
    public String getBankNamesCredit() { return bankNamesCredit; }
    private String bankNamesDebit;
    public String getBankNamesDebit() { return bankNamesDebit; }
    private double bankServiceRate;
    public double getBankServiceRate() { return bankServiceRate; }
    private int bizType;
    public int getBizType() { return bizType; }
    private double caPayAmount;
    public double getCaPayAmount() { return caPayAmount; }
    private double caProCash;
    public double getCaProCash() { return caProCash; }
    private String notifyUrl;
    public String getNotifyUrl() { return notifyUrl; }
    private int orderId;
    public int getOrderId() { return orderId; }
    private double remainingAmount;
    public double getRemainingAmount() { return remainingAmount; }
    private String stillNeddPayPriceStr;
    public String getStillNeddPayPriceStr() { return stillNeddPayPriceStr; }
    private double totalPrice;
    public double getTotalPrice() { return totalPrice; }
    private String tradeToken;
    public String getTradeToken() { return tradeToken; }
    private boolean isCAOpen;
    public boolean isCAOpen() { return isCAOpen; }
    private boolean isHadGetMsgCode;
    public boolean isHadGetMsgCode() { return isHadGetMsgCode; }
    private boolean isRequestMsgCodeCAOpen;
    public boolean isRequestMsgCodeCAOpen() { return isRequestMsgCodeCAOpen; }
    private boolean isSaveCardHistory;
    public boolean isSaveCardHistory() { return isSaveCardHistory; }
    private double bankServiceRate;
    public void setBankServiceRate(double a0) { this.bankServiceRate = a0; }
    private boolean hadGetMsgCode;
    public void setHadGetMsgCode(boolean a0) { this.hadGetMsgCode = a0; }
    private int payViewControllerFlag;
    public void setPayViewControllerFlag(int a0) { this.payViewControllerFlag = a0; }
    private boolean saveCardHistory;
    public void setSaveCardHistory(boolean a0) { this.saveCardHistory = a0; }
    private String stillNeddPayPriceStr;
    public void setStillNeddPayPriceStr(String a0) { this.stillNeddPayPriceStr = a0; }
    public java.util.List bankCardTypeInfos;
    public String caAmountFromServer;
    public int companyCode;
    public String device;
    public boolean isSeconedCashPay;
    public double pointAmount;
    public String pointOpen;
}
