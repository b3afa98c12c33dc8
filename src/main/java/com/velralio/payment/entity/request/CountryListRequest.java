package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class CountryListRequest extends com.velralio.framework.netmid.request.RequestOption {
    public String dataVersion;
}
