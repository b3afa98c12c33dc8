package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.entity.CashAccount;
import com.velralio.payment.entity.MileagePayInfo;
import com.velralio.payment.entity.PayFastCard;
import com.velralio.payment.entity.Point;

/* written from its callers (payment) */
/** Quick pay with a card (after its SMS code): order, trade, amounts, cash account, miles, points and the card. */
public class QuickPayRequest extends RequestOption {
    public String order_id;
    public String trade_no;
    public String notify_url;
    public String business_type;
    public String companyCode;
    public int payment_product_id;
    public double total_amt;
    public boolean isSaveCardHistory;
    public CashAccount ca;
    public MileagePayInfo mileage;
    public PayFastCard fast;
    public Point point;
}
