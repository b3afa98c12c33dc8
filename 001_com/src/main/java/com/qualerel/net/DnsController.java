package com.qualerel.net;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves a host for the HTTP client; null lets the system resolver answer.
 */
public interface DnsController {

    List<InetAddress> lookup(String hostname);
}
