package com.qualerel.android.initializer.network;

import com.qualerel.android.utils.MacAddressFetcher;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 通过路由回调返回 MAC 地址 (route obtain.mac, behind the "privacy" interceptor)
 */
public class ObtainMacCall implements ICall<String> {
    @Override
    public void actCall(Invoker invoker, BridgeData request, Call<String> callBack) {
        callBack.deliverSuccess(MacAddressFetcher.getMacAddress(invoker.getContext()));
    }
}
