package com.velralio.payment.entity;

import com.velralio.payment.extraction.PaymentDataBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* written from its callers (payment) */
/**
 * What the new-bank-card page needs of the counter's data bus, copied so that it can travel in an Intent (the
 * data bus also holds views).
 */
public class CreditCardPayData implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private String tradeToken;
    private String notifyUrl;
    private int bizType;
    private double totalPrice;
    private double caPayAmount;
    private double caProCash;
    private double remainingAmount;
    private double bankServiceRate;
    private String stillNeddPayPriceStr;
    private boolean isCAOpen;
    private boolean hadGetMsgCode;
    private boolean requestMsgCodeCAOpen;
    private boolean saveCardHistory;
    private int payViewControllerFlag;
    private HashMap<Integer, String> bankNamesDebit = new HashMap<Integer, String>();
    private HashMap<Integer, String> bankNamesCredit = new HashMap<Integer, String>();

    public List<BankCardTypeInfo> bankCardTypeInfos = new ArrayList<BankCardTypeInfo>();
    public double caAmountFromServer;
    public String companyCode;
    public Device device;
    public boolean isSeconedCashPay;
    public double pointAmount;
    public boolean pointOpen;

    public CreditCardPayData() {
    }

    public CreditCardPayData(PaymentDataBus bus) {
        orderId = bus.getOrderId();
        tradeToken = bus.getTradeToken();
        notifyUrl = bus.getNotifyUrl();
        bizType = bus.getBizType();
        totalPrice = bus.getTotalPrice();
        caPayAmount = bus.getCaPayAmount();
        caProCash = bus.getCaProCash();
        remainingAmount = bus.getRemainingAmount();
        bankServiceRate = bus.getBankServiceRate();
        stillNeddPayPriceStr = bus.getStillNeddPayPriceStr();
        isCAOpen = bus.isCAOpen();
        hadGetMsgCode = bus.isHadGetMsgCode();
        requestMsgCodeCAOpen = bus.isRequestMsgCodeCAOpen();
        saveCardHistory = bus.isSaveCardHistory();
        payViewControllerFlag = bus.getPayViewControllerFlag();
        bankNamesDebit.putAll(bus.getBankNamesDebit());
        bankNamesCredit.putAll(bus.getBankNamesCredit());
        if (bus.bankCardTypeInfos != null) {
            bankCardTypeInfos.addAll(bus.bankCardTypeInfos);
        }
        caAmountFromServer = bus.caAmountFromServer;
        companyCode = bus.companyCode;
        device = bus.device;
        isSeconedCashPay = bus.isSeconedCashPay;
        pointAmount = bus.pointAmount;
        pointOpen = bus.pointOpen;
    }

    public String getOrderId() { return orderId; }
    public String getTradeToken() { return tradeToken; }
    public String getNotifyUrl() { return notifyUrl; }
    public int getBizType() { return bizType; }
    public double getTotalPrice() { return totalPrice; }
    public double getCaPayAmount() { return caPayAmount; }
    public double getCaProCash() { return caProCash; }
    public double getRemainingAmount() { return remainingAmount; }
    public double getBankServiceRate() { return bankServiceRate; }
    public void setBankServiceRate(double bankServiceRate) { this.bankServiceRate = bankServiceRate; }
    public String getStillNeddPayPriceStr() { return stillNeddPayPriceStr; }
    public void setStillNeddPayPriceStr(String s) { this.stillNeddPayPriceStr = s; }
    public boolean isCAOpen() { return isCAOpen; }
    public boolean isHadGetMsgCode() { return hadGetMsgCode; }
    public void setHadGetMsgCode(boolean b) { this.hadGetMsgCode = b; }
    public boolean isRequestMsgCodeCAOpen() { return requestMsgCodeCAOpen; }
    public void setRequestMsgCodeCAOpen(boolean b) { this.requestMsgCodeCAOpen = b; }
    public boolean isSaveCardHistory() { return saveCardHistory; }
    public void setSaveCardHistory(boolean b) { this.saveCardHistory = b; }
    public int getPayViewControllerFlag() { return payViewControllerFlag; }
    public void setPayViewControllerFlag(int flag) { this.payViewControllerFlag = flag; }
    public Map<Integer, String> getBankNamesDebit() { return bankNamesDebit; }
    public Map<Integer, String> getBankNamesCredit() { return bankNamesCredit; }
}
