package com.velralio.payment.riskcontrol.rcitool;

import com.velralio.payment.entity.RequestCreditCardInfo;

/* written from its callers (payment) */
/** What a bank-card payment sends: order, trade token, amounts (total, cash account, points) and the card. */
public class PayCreditCardBean implements java.io.Serializable {
    public String orderId;
    public String tradeToken;
    public String notifyUrl;
    public int bizType;
    public int productId;
    public double totalPrice;
    public boolean isOpenCA;
    public double caAmount;
    public double caPayAmount;
    public boolean isSeconedCashPay;
    public double pointAmount;
    public double pointPayAmount;
    public boolean pointOpen;
    public boolean isSaveCardHistory;
    public double cc_customer_service_amt;
    public RequestCreditCardInfo creditCardInfo;
}
