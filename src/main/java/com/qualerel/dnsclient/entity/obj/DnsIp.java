package com.qualerel.dnsclient.entity.obj;

/**
 * An address of a domain: ip, r (recommended when "1"), t (carrier type).
 */
public class DnsIp {
    public String ip;
    public String r;
    public String t;
}
