/*
 * Wraps the platform SSL error handler and exposes only cancel, which cancels the request that hit
 * the error.
 */
package com.qualerel.webview;

public class SslErrorHandler {

    private android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
