/*
 * Resolves request URLs and headers for non-production builds. If the DNS client has no request
 * host yet, the constructor seeds it from the build's base URL. transformUrl then joins scheme,
 * host and path from that DNS state, unless gateway routing sends a gateway path to a fixed host.
 * Each request gets a fresh apmat header.
 */
package com.qualerel.android.module.network;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.android.gateway.GatewayController;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.RealHeaders;

public class HttpConfigDebugImpl implements HttpGatewayConfigChain {
    private String scheme = "http";
    private boolean useGateway;
    private boolean useTestHost;

    public HttpConfigDebugImpl() {
        useGateway = false;
        useTestHost = false;

        if (TextUtils.isEmpty(getDnsInfo().getRequestHost())) {
            applyBaseUrl(BuildConfigHelper.getBaseUrl());
        }
    }

    public DnsCallback.DnsInfo getDnsInfo() {
        return DnsClient.getInstance().getDnsInfo();
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isGatewayPath(String path) {
        return GatewayController.getInstance().isGatewayPath(path);
    }

    public void applyBaseUrl(String baseUrl) {
        Uri uri = Uri.parse(baseUrl);
        scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        // Uri.getPort returns -1 when the URL names no port, so only an explicit port is kept;
        // port 8080 gives host:8080.
        if (port > 0) {
            host = host + ":" + port;
        }
        DnsCallback.DnsInfo dnsInfo = new DnsCallback.DnsInfo(host, "", false);
        DnsClient.getInstance().setDnsInfo(dnsInfo, true);
    }

    @Override
    public String transformUrl(String path) {
        String host;
        if (useGateway && isGatewayPath(path)) {
            host = useTestHost ? "gateway.test.example" : "gateway.example";
        } else {
            DnsCallback.DnsInfo dnsInfo = getDnsInfo();
            String domain = dnsInfo.getBindDomain();
            // A bound domain takes precedence, and the request host is used when the bound domain
            // is null or empty.
            host = TextUtils.isEmpty(domain) ? dnsInfo.getRequestHost() : domain;
        }
        return getScheme() + "://" + host + (path.startsWith("/") ? "" : "/") + path;
    }

    @Override
    public RealHeaders getHeaders(String path) {
        RealHeaders realHeaders = new RealHeaders();
        realHeaders.addHeader("apmat", HeaderApmat.buildApmat());
        return realHeaders;
    }
}
