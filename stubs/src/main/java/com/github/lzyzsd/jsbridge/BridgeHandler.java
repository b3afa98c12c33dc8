/* Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge): a Java handler that JavaScript calls by name; it answers through the callback. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
