/*
 * Wraps the default HTTP cache so that only gateway responses with HTTP 200 and a business-success
 * header are stored, while loads go straight to the default cache.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

import java.net.HttpURLConnection;

public class GatewayHttpCache implements HttpCache {

    @Override
    public void store(RealRequest request, RealResponse response) {
        // A null response or any non-200 status, such as 304 or 500, is never stored.
        if(response != null && response.code() == HttpURLConnection.HTTP_OK) {
            ResponseContent.Header header = WrapperJsonResponse.parseHeader(response);
            // A body whose header cannot be parsed gives a null header here, so it is skipped
            // rather than cached.
            if(header != null && header.isBizSuccess()) {
                DEFAULT.store(request, response);
            }
        }
    }

    @Override
    public RealResponse load(RealRequest request) {
        return DEFAULT.load(request);
    }

}
