package com.qualerel.dnsclient.entity.resbody;

import com.qualerel.dnsclient.entity.obj.DnsHost;

import java.util.ArrayList;

/**
 * Reply of the DNS service: each domain with its addresses.
 */
public class DnsBody {
    public ArrayList<DnsHost> hostList;
}
