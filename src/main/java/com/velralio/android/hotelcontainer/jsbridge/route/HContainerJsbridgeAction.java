/*
 * Routes a JS bridge call into the container's bridge center: the bundle carried by the bridge
 * data and the invoker's context go to HContainerJsBridgeCenter.handleRequest, whose callback
 * later completes the route.
 */
package com.velralio.android.hotelcontainer.jsbridge.route;

import android.os.Bundle;
import android.util.Log;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class HContainerJsbridgeAction implements ICall<String> {
    private static final String TAG = "HContainerJsbridgeAction";

    @Override
    public void actCall(final Invoker invoker, final BridgeData bridgeData, final Call<String> call) {
        Log.e(TAG, "HContainerJsbridgeAction--------");
        Bundle bundle = bridgeData.getBundle();
        HContainerJsBridgeCenter.handleRequest(invoker.getContext(), bundle, new HContainerJsBridgeCenter.CallBackInvoker() {
            @Override
            public void onResult(String callback) {
                // The string reported by the center is delivered unchanged as the route's success
                // result.
                call.deliverSuccess(callback);
            }
        });

    }
}
