package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/* written from its callers (payment) */
/** Asks the cashier for a trade's state (queryTradeStatus) by the trade's key. */
public class QueryStateRequest extends RequestOption {
    private String key;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
