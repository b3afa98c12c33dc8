package com.velralio.payment.entity.request;

/* written from its callers (payment) */
public class CountryListRequest implements java.io.Serializable {
    public String dataVersion;
}
