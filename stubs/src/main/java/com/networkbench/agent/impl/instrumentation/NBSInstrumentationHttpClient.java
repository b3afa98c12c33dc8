/* Stand-in for the Tingyun (networkbench) APM SDK: Apache HttpClient wrappers; each does the wrapped call. */
package com.networkbench.agent.impl.instrumentation;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public class NBSInstrumentationHttpClient {
    public static HttpResponse execute(HttpClient client, HttpUriRequest request)
            throws IOException, ClientProtocolException {
        return client.execute(request);
    }

    public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request)
            throws IOException, ClientProtocolException {
        return client.execute(target, request);
    }
}
