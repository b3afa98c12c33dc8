/*
 * Adapts the library BridgeHandler to a subclass method that takes an ElongCallBackFunction,
 * wrapping the library callback so that a null one silently drops the reply.
 */
package com.dp.android.hybridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public abstract class ElongBridgeHandler implements BridgeHandler {
    @Override
    public void handler(String data, final CallBackFunction callBackFunction) {
        handler(data, new ElongCallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if(callBackFunction != null){
                    callBackFunction.onCallBack(data);
                }
            }
        });
    }

    public abstract void handler(String data, ElongCallBackFunction callback);

}
