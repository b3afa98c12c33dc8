/*
 * Adapts a platform ValueCallback to the package's ValueCallback interface, passing each received
 * value straight through.
 */
package com.qualerel.webview;

public class ValueCallbackProxy<T> implements ValueCallback<T> {

    private android.webkit.ValueCallback<T> callback;

    public ValueCallbackProxy(android.webkit.ValueCallback<T>  callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(T t) {
        callback.onReceiveValue(t);
    }
}
