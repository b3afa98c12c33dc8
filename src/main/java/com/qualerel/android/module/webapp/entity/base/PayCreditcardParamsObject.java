package com.qualerel.android.module.webapp.entity.base;

import com.qualerel.android.module.webapp.entity.pay.PayOrderInfo;

/**
 * Fields missing from the JSON stay null, except isInternational, which stays false.
 */
public class PayCreditcardParamsObject extends BaseParamsObject {

    public PayOrderInfo payOrderInfo;

    public String orderId;

    public String subPayId;


    public String orderMemberId;

    public boolean isInternational;

    public String extendOrderType;

    public String backType;

    /**
     * 流水号
     */
    public String orderSerialId;

    /** Payment key: with one the counter opens directly, without one pay info is fetched first. */
    public String key;

}
