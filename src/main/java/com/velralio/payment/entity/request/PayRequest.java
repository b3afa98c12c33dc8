/*
 * Request payload for a payment with public fields. It has nested cash-account, credit-card,
 * debit-card, mileage and point objects, a list of sub-orders and snake_case order fields written
 * directly by callers.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.entity.CashAccount;
import com.velralio.payment.entity.DebitCard;
import com.velralio.payment.entity.MileagePayInfo;
import com.velralio.payment.entity.PayCreditCard;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.SubOrderDetail;

import java.util.List;

public class PayRequest extends RequestOption {
    public String abType;
    public String business_type;
    public CashAccount ca;
    public PayCreditCard cc;
    public String companyCode;
    public DebitCard dc;
    public boolean isSaveCardHistory;
    public MileagePayInfo mileage;
    public String notify_url;
    /**
     * Starts at 1, while GetPayProdsByOrderIdV2Req starts its orderType at 0.
     */
    public int orderType = 1;

    public String order_id;
    public int payment_product_id;
    public Point point;
    public List<SubOrderDetail> subOrders;
    /**
     * The total amount is a double, so decimal values are held as the nearest binary double.
     */
    public double total_amt;

    /**
     * The trade number is a String here.
     */
    public String trade_no;
}
