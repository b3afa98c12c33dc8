package com.velralio.framework.net.dns;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * URL and address helpers for host substitution.
 */
public class Tools {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** The host part of a URL ("" when there is none); a bare host is returned as it is. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        return host == null ? "" : host;
    }

    /** True for an IPv4 address or an IPv6 address (with or without brackets). */
    public static boolean isIp(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (IPV4.matcher(host).matches()) {
            return true;
        }
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        return h.indexOf(':') >= 0 && h.matches("[0-9a-fA-F:.]+");
    }

    /** A host that may be used as a connection target: an IP address. */
    public static boolean isValidHost(String host) {
        return isIp(host);
    }

    /** Replaces the first occurrence of domain in url by newDomain (an IPv6 address gets brackets). */
    public static String replaceDomain(String url, String domain, String newDomain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain) || newDomain == null) {
            return url;
        }
        if (newDomain.indexOf(':') >= 0 && !newDomain.startsWith("[")) {
            newDomain = "[" + newDomain + "]";
        }
        int at = url.indexOf(domain);
        if (at < 0) {
            return url;
        }
        return url.substring(0, at) + newDomain + url.substring(at + domain.length());
    }
}
