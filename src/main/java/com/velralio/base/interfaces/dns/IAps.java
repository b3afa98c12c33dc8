package com.velralio.base.interfaces.dns;

/**
 * One server-supplied address entry: a domain with its IPv4 and IPv6 addresses.
 */
public interface IAps {

    String getDomain();

    String getIpv4();

    String getIpv6();
}
