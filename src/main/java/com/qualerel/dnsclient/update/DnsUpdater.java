/*
 * Fetches a DNS mapping body over HTTPS on a background thread and hands it to a callback, with
 * the request's host name resolved to fixed IP addresses rather than system DNS. update optionally
 * checks needsUpdate first, which compares the cache file's age with expireMillis. It then starts
 * a thread that runs fetchDnsBody and passes the result, which may be null, to the callback.
 * fetchDnsBody uses the dbgAddress URL and IP list when dbgAddress is set and its URL parses.
 * Otherwise it uses the default URL resolved to serverAddresses.
 */
package com.qualerel.dnsclient.update;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.utils.IpUtils;
import com.qualerel.net.DnsController;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 更新服务
 */
public class DnsUpdater {

    /*DNS服务器地址*/
    public static final byte[][] serverAddresses = {
            IpUtils.toAddressBytes("203.0.113.5"), IpUtils.toAddressBytes("203.0.113.251")};
    private final DnsClient dnsClient;
    private DBGAddress dbgAddress;
    /**
     * Maximum age in milliseconds of the local cache file before needsUpdate reports true.
     */
    private long expireMillis;

    public DnsUpdater(DnsClient dnsClient) {
        this.dnsClient = dnsClient;
        // 24 * 3600 * 1000 = 86,400,000 ms, one day; this fits in an int, so the multiplication
        // does not overflow.
        this.expireMillis = 24 * 3600 * 1000;
    }

    /**
     * Returns the parsed body only for an HTTP 200 response; a non-200 code or an HttpException
     * yields null.
     */
    private DnsBody fetchDnsBody() {
        String url;
        DnsController dnsController;

        if (dbgAddress != null) {
            try {
                url = dbgAddress.url;
                // The host is taken from the URL so that the resolver can label each fixed IP with
                // this name and whitelist exactly this host.
                final String host = new URL(dbgAddress.url).getHost();
                dnsController = new DnsController() {
                    @Override
                    protected List<InetAddress> toAddress(String hostName) throws UnknownHostException {
                        List<InetAddress> list = new ArrayList<InetAddress>();
                        for (int i = 0; i < dbgAddress.ips.length; i++) {
                            // getByAddress builds the address without any lookup; it throws
                            // UnknownHostException if a byte array is not 4 or 16 bytes long.
                            list.add(InetAddress.getByAddress(host, dbgAddress.ips[i]));
                        }
                        return list;
                    }

                    @Override
                    protected List<String> whiteList() {
                        return Collections.singletonList(host);
                    }
                };
            } catch (MalformedURLException me) {
                // A URL that fails to parse falls back to the default endpoint and resolver, as if
                // no dbgAddress were set.
                url = getDefaultUrl();
                dnsController = fallbackController();
            }
        } else {
            url = getDefaultUrl();
            dnsController = fallbackController();
        }
        RealRequest request = new RealRequest.Builder()
                .url(url)
                .get()
                .build();
        // The connect timeout is capped at 2 seconds, so an unreachable fixed IP fails fast and
        // fetchDnsBody returns null.
        OKHttpTask okHttpTask = new OKHttpTask.Builder().dns(dnsController).connectTimeout(2, TimeUnit.SECONDS).build();
        NetEngine netEngine = ChainContext.getBasicEngine().createEngine(ChainContext.Type.BACKGROUND, okHttpTask);
        RealResponse realResponse = null;
        try {
            realResponse = netEngine.createHolder(request).execute();
            if (realResponse.code() == 200) {
                WrapperJsonResponse jsonResponse = new WrapperJsonResponse(realResponse, DnsBody.class);
                return jsonResponse.getPreParseResponseBody();
            } else {
                return null;
            }
        } catch (HttpException he) {
        }
        return null;
    }

    private static DnsController fallbackController() {
        return new DnsController() {
            @Override
            protected List<InetAddress> toAddress(String hostName) throws UnknownHostException {
                List<InetAddress> list = new ArrayList<InetAddress>();
                for (int i = 0; i < serverAddresses.length; i++) {
                    // Each entry of serverAddresses becomes one candidate address for the fixed
                    // host name, in array order.
                    list.add(InetAddress.getByAddress("httpdns.provider.example", serverAddresses[i]));
                }
                return list;
            }

            @Override
            protected List<String> whiteList() {
                return Collections.singletonList("httpdns.provider.example");
            }
        };
    }

    /* 本地化文件更新判断*/
    public boolean needsUpdate() {
        // needsUpdate returns true when there is no cache file, when the file is missing, or when
        // the file is older than expireMillis.
        File local = dnsClient.getCache().getMappingHandler().getCacheFile();
        if (local == null || !local.exists()) {
            return true;
        }
        // Example: a file modified 25 hours ago is 90,000,000 ms old, which exceeds 86,400,000, so
        // an update is needed.
        if (System.currentTimeMillis() - local.lastModified() > expireMillis) {
            return true;
        }
        return false;
    }

    public void update(final DnsUpdaterCallback callback, boolean onlyNeedsUpdate) {
        // When the update is skipped, the callback is never invoked.
        if (onlyNeedsUpdate && !needsUpdate()) {
            return;
        }
        // Each call starts a new thread, and the callback runs on that thread, not on the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DnsBody dnsBody = fetchDnsBody();
                callback.onResult(dnsBody);
            }
        }).start();
    }

    private static String getDefaultUrl() {
        return "https://httpdns.provider.example/1001/d";
    }

    private static class DBGAddress {
        private String url;   /*域名*/
        private byte[][] ips; /*ip列表*/
    }

}
