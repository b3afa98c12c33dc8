package com.qualerel.android.rn.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.module.network.GatewayServiceFactory;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class TCNetworkModule extends ReactContextBaseJavaModule {

    private TaskWrapper taskWrapper;
    private final Map<String, Requester> requesters = new HashMap<>();

    public TCNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCNetwork";
    }

    @ReactMethod
    public void create(ReadableMap params, Callback callback) {
        Map<String, Object> map = params.toHashMap();
        Requester requester = RequesterFactory.create(
                GatewayServiceFactory.create(String.valueOf(map.get("url")), String.valueOf(map.get("serviceName")),
                        Boolean.parseBoolean(String.valueOf(map.get("needCache")))), map.get("param"));
        requesters.put(requester.getRequestId(), requester);
        callback.invoke(requester.getRequestId());
    }

    @ReactMethod
    public void post(final String key, final Callback success, final Callback error) {
        if (taskWrapper == null) {
            taskWrapper = WrapperFactory.createTaskWrapper();
        }
        Requester requester = requesters.get(key);
        if (requester == null) {
            return;
        }
        taskWrapper.submit(requester, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                requesters.remove(key);
                success.invoke(response.getResponseContent());
            }

            @Override
            public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
                onSuccess(response, requestInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                requesters.remove(key);
                error.invoke(errorInfo.getCode());
            }

            @Override
            public void onCancel(CancelInfo cancelInfo) {
                requesters.remove(key);
                error.invoke(cancelInfo.getDesc());
            }
        });
    }

    @ReactMethod
    public void cancel(String key) {
        requesters.remove(key);
        if (taskWrapper != null) {
            taskWrapper.cancel(key);
        }
    }
}
