package com.qualerel.android.initializer.network;

import android.util.Log;

import com.velralio.base.utils.DeviceInfoUtil;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 隐私拦截器: the "privacy" routes (obtain.mac, obtain.token) read device data, so they go on only
 * once the user has agreed to the privacy policy and left guest mode; before that they end here.
 */
public class ElongPrivacyInterceptor extends Interceptor {

    private static final String TAG = ElongPrivacyInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        if (DeviceInfoUtil.isValidEnvironment(invoker.getContext())) {
            return STATUS_INTERCEPTOR_PASS;
        }
        Log.e(TAG, "ElongPrivacyInterceptor--------privacy not agreed");
        return STATUS_INTERCEPTOR_INTERRUPT;
    }
}
