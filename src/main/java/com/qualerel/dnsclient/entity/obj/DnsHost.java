package com.qualerel.dnsclient.entity.obj;

import java.util.ArrayList;

/**
 * A domain and its addresses.
 */
public class DnsHost {
    public String domain;
    public ArrayList<DnsIp> ipList;
}
