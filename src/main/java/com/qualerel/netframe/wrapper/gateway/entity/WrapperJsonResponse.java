/*
 * Reads gateway JSON bodies that hold a top-level "response" object with a "header" field.
 * parseHeader extracts and decodes that header, returning null for any missing part or failure,
 * and is also used by GatewayHttpCache to decide what to store. getResponseContent decodes the
 * whole body through ResponseContainer.
 */
package com.qualerel.netframe.wrapper.gateway.entity;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.ResponseContainer;
import com.qualerel.netframe.entity.ResponseContent;

public class WrapperJsonResponse extends JsonResponse {

    public WrapperJsonResponse(RealResponse response, Class<?> responseType) {
        super(response, responseType);
    }

    @Override
    public <T> ResponseContent<T> getResponseContent(RealResponse response, Class<T> responseType) {
        try {
            // Any failure while reading or decoding the body gives null instead of an exception.
            return ResponseContainer.fromJson(response.body().string(), responseType).getResponse();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public ResponseContent.Header getResponseHeader(RealResponse response) {
        return parseHeader(response);
    }

    public static ResponseContent.Header parseHeader(RealResponse response) {
        String json = response.body().string();
        String sHeader;
        try {
            JSONObject routeObj = new JSONObject(json);
            JSONObject responseObj = routeObj.optJSONObject("response");
            // A missing "response" object or an empty header string gives null.
            if(responseObj == null) return null;
            sHeader = responseObj.optString("header");
            if(TextUtils.isEmpty(sHeader)) return null;
            return JsonHelper.getInstance().fromJson(sHeader, ResponseContent.Header.class);
        } catch (Exception e) {
            return null;
        }
    }

}
