/*
 * Defines a JavaScript bridge method, registered under methodName. On its first call it answers a
 * pending channel result with the data it was given and then unregisters itself from the bridge
 * center.
 */
package com.velralio.hotel.plugins.handler;

import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;

/**
 * Has no members; the bridge callback is in OneShotJsBridge.
 */
public class FlutterWebViewJsBridge {

    static class OneShotJsBridge implements IHContainerJsBridge {
        String methodName;
        HotelMethodResult result;

        @Override
        public String getMethodName() {
            return this.methodName;
        }

        /**
         * A new callback is built on each request. Its execute returns null to the JavaScript
         * side. Because only the reply is guarded by the null check, a bridge with no result still
         * unregisters.
         */
        @Override
        public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
            return new IHContainerJsBridgeCallMethod() {
                @Override
                public String execute(Context context, String data) {
                    if (OneShotJsBridge.this.result != null) {
                        OneShotJsBridge.this.result.success(data);
                    }

                    HContainerJsBridgeCenter.unregisterMethod(OneShotJsBridge.this.methodName);
                    return null;
                }
            };
        }
    }
}
