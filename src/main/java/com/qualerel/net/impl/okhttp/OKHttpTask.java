/*
 * OkHttp-backed implementation of BaseHttpTask. It supplies four static converter instances that
 * translate between OkHttp's request, response and header types and the task's generic ones. Each
 * request runs synchronously on one OkHttpClient. Responses marked with gzip Content-Encoding are
 * rewrapped so that the body is decompressed as it is read, and the encoding and length headers
 * are removed. Instances come only from the nested Builder, which presets timeouts, redirects and
 * dispatcher limits. The Builder lets callers replace the TLS settings, hostname verification and
 * DNS, then creates the client through the instrumentation helper.
 */
package com.qualerel.net.impl.okhttp;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.net.DnsController;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.impl.BaseHttpTask;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestHeaderConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseHeaderConvert;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.GzipSource;
import okio.Okio;

public class OKHttpTask extends BaseHttpTask<Request, Response, Headers, Headers> {
    private final static OKHttpRequestConvert CONVERT_REQUEST = new OKHttpRequestConvert();
    private final static OKHttpRequestHeaderConvert CONVERT_HEADER_REQUEST = new OKHttpRequestHeaderConvert();
    private final static OKHttpResponseConvert CONVERT_RESPONSE_DATA = new OKHttpResponseConvert();
    private final static OKHttpResponseHeaderConvert CONVERT_HEADER_RESPONSE = new OKHttpResponseHeaderConvert();

    /**
     * Public alias of OkHttp's standard hostname verifier, usable as the argument to
     * Builder.hostnameVerifier.
     */
    public final static HostnameVerifier DEFAULT_HOST_NAME_VERIFIER = OkHostnameVerifier.INSTANCE;
    @Override
    protected RequestConvert<Request, Headers> reqConvert() {
        return CONVERT_REQUEST;
    }

    @Override
    protected RequestHeaderConvert<Headers> reqHeaderConvert() {
        return CONVERT_HEADER_REQUEST;
    }

    @Override
    protected ResponseConvert<Response, Headers> rspConvert() {
        return CONVERT_RESPONSE_DATA;
    }

    @Override
    protected ResponseHeaderConvert<Headers> rspHeaderConvert() {
        return CONVERT_HEADER_RESPONSE;
    }

    private final OkHttpClient mOkHttpClient;

    private OKHttpTask(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    @Override
    protected Response get(Request request) throws IOException {
        // execute blocks the calling thread until the response headers arrive, and network
        // failures surface as IOException from this method.
        Call call = mOkHttpClient.newCall(request);
        Response response = call.execute();

        return gzip(response);
    }

    // unwraps a gzip-encoded body and drops the encoding headers
    private static Response gzip(Response response) {
        // A missing header yields null, so equalsIgnoreCase returns false and the response passes
        // through unchanged.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            if (response.body() == null) {
                return response;
            }

            // GzipSource wraps the compressed body source, so decompression happens only as the
            // caller reads the new body.
            GzipSource gzipSource = new GzipSource(response.body().source());
            // Content-Length is removed along with Content-Encoding because it gave the compressed
            // size; with it gone, HttpHeaders.contentLength returns -1, marking the length as
            // unknown.
            Headers strippedHeaders = response.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            return response.newBuilder()
                    .headers(strippedHeaders)
                    .body(new RealResponseBody(strippedHeaders.get("Content-Type"), HttpHeaders.contentLength(strippedHeaders),
                            Okio.buffer(gzipSource)))
                    .build();
        } else {
            return response;
        }
    }

    /**
     * Builder for OKHttpTask that wraps one OkHttpClient.Builder; each setter forwards to it and
     * returns this, so every setting must be made before build.
     */
    @NBSInstrumented
    public static class Builder {
        /**
         * Defaults: 30 s to connect, 40 s between reads, at most 64 concurrent calls in total and
         * 16 per host.
         */
        private final static int CONNECT_TIME_OUT = 30000;
        private final static int READ_TIME_OUT = 40000;
        private final static int MAX_SIZE_REQUEST = 64;
        private final static int MAX_SIZE_PER_HOST = 16;
        private final OkHttpClient.Builder builder;

        public Builder() {
            builder = new OkHttpClient.Builder();

            builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            // Creates a new Dispatcher for each Builder, so these concurrency limits apply to the
            // client built from it and not across clients.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(MAX_SIZE_REQUEST);
            dispatcher.setMaxRequestsPerHost(MAX_SIZE_PER_HOST);
            builder.dispatcher(dispatcher);
        }

        public OKHttpTask build() {
            if(!(builder instanceof OkHttpClient.Builder)) {
                return new OKHttpTask(builder.build());
            }
            else
            {
                // The task's client is the one NBSOkHttp3Instrumentation.builderInit returns for
                // the fully configured builder.
                return new OKHttpTask(NBSOkHttp3Instrumentation.builderInit(builder));
            }
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder followRedirects(boolean followRedirects) {
            builder.followRedirects(followRedirects);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            builder.sslSocketFactory(sslSocketFactory);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        public Builder dns(final DnsController dnsController) {
            // A null controller leaves OkHttp's own default DNS in place.
            if (dnsController != null) {
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        List<InetAddress> ips = dnsController.lookup(hostname);
                        // Falls back to the system resolver only when the controller returns null;
                        // an empty list from the controller is returned as it is.
                        if (ips == null) {
                            ips = Dns.SYSTEM.lookup(hostname);
                        }
                        return ips;
                    }
                });
            }
            return this;
        }
    }
}
