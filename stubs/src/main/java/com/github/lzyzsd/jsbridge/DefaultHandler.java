/* Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge): the handler for messages sent from JavaScript with no handler name. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
