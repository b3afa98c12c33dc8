package com.fenvadex.lib.dns.utils;

import com.velralio.framework.net.dns.Tools;

/**
 * Domain and address helpers of the AP lookup.
 */
public class DNSUtils {

    /** The bare host of a configured domain: scheme, port and path dropped ("https://a.b/c" gives "a.b"). */
    public static String formatDomain(String domain) {
        return Tools.getHost(domain == null ? "" : domain.trim());
    }

    public static boolean isIpv4(String ip) {
        return ip != null && ip.indexOf(':') < 0 && Tools.isIp(ip);
    }

    public static boolean isIpv6(String ip) {
        return ip != null && ip.indexOf(':') >= 0 && Tools.isIp(ip);
    }
}
