package com.qualerel.android.gateway;

import com.qualerel.android.gateway.entity.response.GatewayResponse;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

class GatewayController$1 extends IRequestCallback {
    GatewayController controller;

    @Override
    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
        GatewayResponse response = (GatewayResponse) jsonResponse.getPreParseResponseBody();
        if (response != null) {
            // Replaces the whole pattern list; a null body keeps the previous list, and earlier
            // hits stay cached in matchedPaths.
            controller.servicePatterns = response.services;
        }
    }
}
