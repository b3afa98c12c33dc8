/*
 * Sends requests through RequestExecutor and fires one-off tracking GETs. The two request methods
 * set a response bean class on the RequestOption, falling back to BaseResponse when none is given.
 * They then hand the option and a callback to RequestExecutor.executeAsync. sendTrackingPing opens
 * its own HttpURLConnection inside an Action given to ThreadUtil.execute. For HTTPS it first calls
 * initSslContext, which installs a default-trust TLS socket factory as the process-wide
 * HttpsURLConnection default before the connection is opened.
 */
package com.velralio.common.http;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ElongHttpClient {

    /**
     * Changes the given option in place: a null clazz becomes BaseResponse.class, so a bean class
     * is set on every call. isBackground is passed unchanged to executeAsync.
     */
    public static <T extends IResponse> void requestWithCallback(
            RequestOption requestOption, Class<T> clazz, IResponseCallback callback,
            boolean isBackground) {
        if (clazz != null) {
            requestOption.setBeanClass(clazz);
        } else {
            requestOption.setBeanClass(BaseResponse.class);
        }
        RequestExecutor.executeAsync(requestOption, callback, isBackground);
    }

    /**
     * Foreground variant: the same as requestWithBackCallbackFlag with isBackground fixed to
     * false.
     */
    public static <T extends BaseResponse> void requestWithBackCallback(
            RequestOption requestOption, Class<T> clazz, ElongReponseCallBack<T> response) {
        requestWithBackCallbackFlag(requestOption, clazz, response, false);
    }

    /**
     * Uses the same null fallback as requestWithCallback, but is bound to BaseResponse subclasses
     * and an ElongReponseCallBack. That callback turns executor events into onSuccess and onError
     * calls.
     */
    public static <T extends BaseResponse> void requestWithBackCallbackFlag(
            RequestOption requestOption, Class<T> clazz, ElongReponseCallBack<T> response, boolean isBackground) {
        if (clazz != null) {
            requestOption.setBeanClass(clazz);
        } else {
            requestOption.setBeanClass(BaseResponse.class);
        }
        RequestExecutor.executeAsync(requestOption, response, isBackground);
    }

    /**
     * The caller gets no result, and the outcome is only logged. The connection work runs inside
     * the Action handed to ThreadUtil.execute, not in this method's own body.
     */
    public static void sendTrackingPing(final String urlString) {
        ThreadUtil.execute(new Action() {
            @Override
            public void run() {
                java.net.HttpURLConnection connection = null;
                try {
                    // The raw string is first passed through BaseServer.route. A malformed result
                    // throws here and is caught below as a failure.
                    URL url = new URL(BaseConstants.BaseServer.route(urlString));
                    // toUpperCase makes the protocol check case-insensitive, so "https" and
                    // "HTTPS" both take this branch.
                    if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                        // Must run before openConnection, because an HttpsURLConnection takes the
                        // default socket factory when the connection object is created.
                        initSslContext();
                        HttpsURLConnection httpsConnection = (HttpsURLConnection) NBSInstrumentation.openConnection(url
                                .openConnection());
                        connection = httpsConnection;
                    } else {
                        connection = (HttpURLConnection) NBSInstrumentation.openConnection(url
                                .openConnection());
                    }
                    connection.setRequestProperty("User-Agent", DeviceInfoUtil.getUserAgent());
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    // Connect and read waits are each capped at 5000 ms. Exceeding either throws
                    // into the catch block and is logged as a failure.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();

                    // Only HTTP 200 is logged as success. Any other status logs nothing and goes
                    // straight to the finally block.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        LogUtil.logInfo("eLong", "东风打点成功");
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any exception, from URL parsing to timeouts, is logged and swallowed, so
                    // nothing propagates out of the Action.
                    LogUtil.logInfo("eLong", "东风打点失败");
                    e.printStackTrace();
                } finally {
                    // Releases the connection on every path once it exists, including when an
                    // exception was thrown after opening.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Each call builds a fresh TLS context and replaces the JVM-wide default HttpsURLConnection
     * socket factory. This affects every HTTPS connection created afterwards, not only pings.
     */
    public static void initSslContext() {
        try {
            // certificates are checked by the platform's default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());
        } catch (Exception e) {
            // On failure the previous default factory stays in place, and the caller is not told.
            e.printStackTrace();
        }
    }
}
