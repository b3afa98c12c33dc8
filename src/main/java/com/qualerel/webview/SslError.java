/*
 * Package-level SSL error type, constructed from a platform SSL error object.
 */
package com.qualerel.webview;

public class SslError {


    public SslError(android.net.http.SslError error) {

    }
}
