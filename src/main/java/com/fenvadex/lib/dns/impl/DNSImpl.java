/*
 * Adapts the DNSManager singleton to the IDnsService interface: resolve looks up the stored ipv4,
 * evict removes a matching record, and clearCache starts a new fetch.
 */
package com.fenvadex.lib.dns.impl;

import com.velralio.base.interfaces.IDnsService;
import com.fenvadex.lib.dns.DNSManager;

public class DNSImpl implements IDnsService {
    @Override
    public String resolveHost(String hostname) {
        return DNSManager.getInstance().getIpFromDomain(hostname);
    }

    @Override
    public void evictHost(String hostname) {
        DNSManager.getInstance().removeAp(hostname);
    }

    /**
     * Does not empty the table; the records are only replaced if the fetch returns a non-empty
     * list.
     */
    @Override
    public void clearCache() {
        DNSManager.getInstance().refresh();
    }
}
