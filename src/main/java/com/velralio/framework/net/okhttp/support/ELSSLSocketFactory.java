/*
 * Lazily builds one shared TLS SSLContext and hands out its socket factory; creation failures are
 * printed and also reported through RemoteService.logException.
 */
package com.velralio.framework.net.okhttp.support;

import com.velralio.lib.net.RemoteService;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ELSSLSocketFactory {

    private static SSLContext sslContext;

    private static SSLContext createSslContext() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make init fall back to the installed providers' defaults, so
        // server certificates are checked against the system trust store.
        sslContext.init(null, null, new SecureRandom());
        return sslContext;
    }

    public static SSLSocketFactory getSocketFactory(){
        if (sslContext == null){
            try {
                sslContext = createSslContext();
            } catch (Exception e) {
                e.printStackTrace();
                RemoteService.logException("ELSSLSocketFactory",e);
            }
        }
        return sslContext.getSocketFactory();
    }
}
