package com.velralio.framework.net.dns;

/**
 * Supplies the DNS configuration (the DomainRoot JSON) to DNSParseManager.
 */
public interface DNSInterface {

    String getDnsConfig();
}
