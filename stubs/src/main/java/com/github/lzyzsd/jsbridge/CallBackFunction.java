/* Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge): receives the answer data of a bridge call. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
