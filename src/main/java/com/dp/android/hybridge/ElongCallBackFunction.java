/*
 * Re-declares the library callback as a project type for bridge handlers.
 */
package com.dp.android.hybridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface ElongCallBackFunction extends CallBackFunction {
    @Override
    public void onCallBack(String data);
}
