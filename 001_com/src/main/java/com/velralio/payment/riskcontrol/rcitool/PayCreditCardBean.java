package com.velralio.payment.riskcontrol.rcitool;

/* written from its callers (payment) */
public class PayCreditCardBean implements java.io.Serializable {
    public int bizType;
    public double caAmount;
    public double caPayAmount;
    public double cc_customer_service_amt;
    public String creditCardInfo;
    public boolean isOpenCA;
    public boolean isSaveCardHistory;
    public boolean isSeconedCashPay;
    public String notifyUrl;
    public int orderId;
    public double pointAmount;
    public String pointOpen;
    public double pointPayAmount;
    public int productId;
    public double totalPrice;
    public String tradeToken;
}
