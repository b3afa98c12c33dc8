package com.qualerel.dnsclient;

import com.qualerel.dnsclient.process.DnsCallback;

/**
 * Stores and persists the chosen result before collection starts. client must be set before
 * onResult runs.
 */
class DnsClient$1 implements DnsCallback {
    DnsClient client;

    DnsClient$1() {
    }

    @Override
    public void onResult(DnsCallback.DnsInfo dnsInfo) {
        this.client.setDnsInfo(dnsInfo, true);
        this.client.startCollecting();
    }
}
