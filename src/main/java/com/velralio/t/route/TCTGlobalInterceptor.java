/*
 * Reads the if and of values from each routed request, matched case-insensitively, and stores each
 * non-empty one globally through MVTTools. It returns 0 for every request.
 */
package com.velralio.t.route;

import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.velralio.utils.MVTTools;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TCTGlobalInterceptor extends Interceptor {
    private static final String TAG = "TCTGlobalInterceptor";

    @Override
    public int intercept(Invoker context, BridgeData data) {
        String ifStr = data.getStringIgnoreCase("if");
        String ofStr = data.getStringIgnoreCase("of");

        // Same key under which TCTUrlConvert stores a decoded req parameter; here it is only
        // logged.
        String outerParams = data.getString("EVENT_ROUTE_OUTER_PARAMS");

        URI uri = data.getUri();

        LogUtil.logError(TAG, "\nifStr = " + ifStr + "\noriginalTUri = " + uri.toUriString() + "\nouterParams = " + outerParams);

        // A missing or empty value leaves the stored one unchanged.
        if (!TextUtils.isEmpty(ifStr)) {
            MVTTools.setIF(ifStr);
        }

        if (!TextUtils.isEmpty(ofStr)) {
            MVTTools.setOF(ofStr);
        }
        return 0;
    }
}
