package com.fenvadex.lib.dns.bean;

/**
 * One entry of the "domains" list sent to the AP lookup.
 */
public class ApDomainEntity {

    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
