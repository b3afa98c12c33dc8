package com.qualerel.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Resolves the hosts on its white list itself (toAddress); for any other host lookup gives null,
 * and the HTTP client falls back to the system resolver.
 */
public abstract class DnsController {

    protected abstract List<InetAddress> toAddress(String hostName) throws UnknownHostException;

    protected abstract List<String> whiteList();

    public List<InetAddress> lookup(String hostName) throws UnknownHostException {
        List<String> whiteList = whiteList();
        if (hostName == null || whiteList == null || !whiteList.contains(hostName)) {
            return null;
        }
        return toAddress(hostName);
    }
}
