/*
 * Sends one background heartbeat request to the gateway to test whether a host or IP is reachable.
 * With a bind host, the connection is pinned to the given IP while the URL and host name stay the
 * bind host. Without one, the target is requested as a plain domain through normal DNS. A thrown
 * HttpException is what DnsProcessor reads as a failed probe.
 */
package com.qualerel.dnsclient.heart;

import com.qualerel.dnsclient.entity.ApplogParameter;
import com.qualerel.dnsclient.utils.IpUtils;
import com.qualerel.net.DnsController;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class HeartBeat {

    /*
     * target is the ip (when bindHost is set) or the domain to request
     */
    public static void sendHeartbeat(String target, String bindHost) throws HttpException {
        // When bindHost is set, target must be an IP string that IpUtils.toBytes can convert.
        final String ip = target;
        String host = bindHost;
        OKHttpTask task;

        /*
         * Create background task
         */
        if (host != null) {
            final String boundHost = host;
            // The custom DnsController answers every lookup with the single fixed address and
            // limits its whitelist to the bound host.
            task = new OKHttpTask.Builder().dns(new DnsController() {
                @Override
                protected List<InetAddress> toAddress(String requestHost) throws UnknownHostException {
                    // getByAddress attaches boundHost as the host name, so the address carries the
                    // domain while connecting to the given IP.
                    return Collections.singletonList(InetAddress.getByAddress
                            (boundHost, IpUtils.toBytes(ip)));
                }

                @Override
                protected List<String> whiteList() {
                    return Collections.singletonList(boundHost);
                }
            }).build();
        }
        else {
            host = target;
            task = new OKHttpTask.Builder().build();
        }

        /*
         * Start request
         */
        ChainContext.getWrapperEngine()
                .getWrapper(ChainContext.Type.BACKGROUND, task)
                .submit(RequesterFactory.create(new GatewayService("https://" + host + "/" +
                        ApplogParameter.HEARTBEAT.action(), new RealHeaders(), ApplogParameter.HEARTBEAT.serviceName(),
                        ApplogParameter.HEARTBEAT.cacheOptions()), null), null);
    }
}
