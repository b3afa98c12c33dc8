/*
 * Logs an OkHttp call's lifecycle as info lines, each made of the request URL followed by the
 * event name: call start and end, DNS lookup, TCP and TLS connection setup, taking and releasing a
 * pooled connection, and the header and body phases of request and response. It keeps no fields,
 * so one instance can serve any number of calls.
 */
package com.velralio.framework.net.okhttp.listener;

import com.velralio.base.utils.LogUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetConnectListener extends EventListener {

    @Override
    public void callStart(Call call) {
        LogUtil.logInfo(call.request().url() + " callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        LogUtil.logInfo(call.request().url() + " dnsStart " + domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // A null address list logs nothing; otherwise one line is written per resolved address, so
        // a host that resolves to two addresses gives two dnsEnd lines.
        if (inetAddressList != null) {
            for (InetAddress inetAddress : inetAddressList) {
                LogUtil.logInfo(call.request().url() + " dnsEnd " + domainName + " " + inetAddress.getHostAddress());
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Only the host name of the target socket address is logged; the proxy argument is not
        // used.
        LogUtil.logInfo(call.request().url() + " connectStart " + inetSocketAddress.getHostName());
    }

    @Override
    public void secureConnectStart(Call call) {
        LogUtil.logInfo(call.request().url() + " secureConnectStart ");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // The handshake details are not logged, only the fact that TLS setup ended.
        LogUtil.logInfo(call.request().url() + " secureConnectEnd ");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // protocol.name() gives the enum constant name of the negotiated protocol, for example
        // HTTP_2.
        LogUtil.logInfo(call.request().url() + " connectEnd " + inetSocketAddress.getHostName() + " " + protocol.name());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        LogUtil.logInfo(call.request().url() + " connectionAcquired ");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        LogUtil.logInfo(call.request().url() + " connectionReleased ");
    }

    @Override
    public void requestHeadersStart(Call call) {
        LogUtil.logInfo(call.request().url() + " requestHeadersStart ");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        LogUtil.logInfo(call.request().url() + " requestHeadersEnd ");
    }

    @Override
    public void requestBodyStart(Call call) {
        LogUtil.logInfo(call.request().url() + " requestBodyStart ");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // The byteCount argument is not part of the log line; responseBodyEnd likewise omits it.
        LogUtil.logInfo(call.request().url() + " requestBodyEnd ");
    }

    @Override
    public void responseHeadersStart(Call call) {
        LogUtil.logInfo(call.request().url() + " responseHeadersStart ");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        LogUtil.logInfo(call.request().url() + " responseHeadersEnd ");
    }

    @Override
    public void responseBodyStart(Call call) {
        LogUtil.logInfo(call.request().url() + " responseBodyStart ");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        LogUtil.logInfo(call.request().url() + " responseBodyEnd ");
    }

    @Override
    public void callEnd(Call call) {
        LogUtil.logInfo(call.request().url() + " callEnd");
    }
}
