/*
 * Production counterpart of the debug configuration. URLs always use https, and gateway paths go
 * to a fixed gateway host. Other paths use the DNS client's bound domain, or its request host when
 * none is bound. Each request carries a fresh apmat header.
 */
package com.qualerel.android.module.network;

import android.text.TextUtils;

import com.qualerel.android.gateway.GatewayController;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.RealHeaders;

public class HttpConfigReleaseImpl implements HttpGatewayConfigChain {
    public DnsCallback.DnsInfo getDnsInfo() {
        return DnsClient.getInstance().getDnsInfo();
    }

    @Override
    public RealHeaders getHeaders(String path) {
        RealHeaders realHeaders = new RealHeaders();
        realHeaders.addHeader("apmat", HeaderApmat.buildApmat());
        return realHeaders;
    }

    public boolean isGatewayPath(String path) {
        return GatewayController.getInstance().isGatewayPath(path);
    }

    @Override
    public String transformUrl(String path) {
        String host;
        if (isGatewayPath(path)) {
            host = "gateway.example";
        } else {
            DnsCallback.DnsInfo dnsInfo = getDnsInfo();
            String domain = dnsInfo.getBindDomain();
            host = TextUtils.isEmpty(domain) ? dnsInfo.getRequestHost() : domain;
        }
        return getScheme() + "://" + host + (path.startsWith("/") ? "" : "/") + path;
    }

    public String getScheme() {
        return "https";
    }
}
