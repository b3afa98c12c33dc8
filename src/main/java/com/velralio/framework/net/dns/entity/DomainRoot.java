package com.velralio.framework.net.dns.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The DNS configuration: for each domain, its addresses ({"IPLists":[{"Domain":..,"IPS":[..]}]}).
 */
public class DomainRoot implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "IPLists")
    private List<DomainIPs> ipLists = new ArrayList<>();

    @JSONField(name = "IPLists")
    public List<DomainIPs> getIPLists() {
        return ipLists;
    }

    @JSONField(name = "IPLists")
    public void setIPLists(List<DomainIPs> ipLists) {
        this.ipLists = ipLists == null ? new ArrayList<DomainIPs>() : ipLists;
    }
}
