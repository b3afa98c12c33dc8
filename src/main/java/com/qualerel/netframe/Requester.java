/*
 * Holds one call to a service: the IService, its payload and the expected response class, plus a
 * random id. Instances come only from Factory.create. build() turns the holder into a RealRequest
 * through a RealBuilder, either the one set on the instance or the default. The static helpers
 * build plain GET or JSON POST requests straight from a URL and headers.
 */
package com.qualerel.netframe;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.netframe.engine.RealBuilder;

import java.util.UUID;

public class Requester {
    private Requester(IService service, Object data, Class<?> responseType) {
        this.service = service;
        this.data = data;
        this.responseType = responseType;
        // A fresh random id per instance, so two requesters with equal data still get different
        // ids.
        requestId = UUID.randomUUID().toString();
    }

    private final IService service;
    private final Object data;
    private final Class<?> responseType;
    private final String requestId;

    public static RealRequest buildGetRequest(String url, RealHeaders headers) {
        return new RealRequest.Builder().url(url).headers(headers).get().build();
    }

    public Object getData() {
        return data;
    }


    public String getRequestId() {
        return requestId;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public IService getService() {
        return service;
    }

    public static RealRequest buildPostRequest(String url, RealHeaders headers, Object post) {
        // A null payload becomes an empty body rather than the text "null". Otherwise the body is
        // the payload's toString().
        RealRequestBody realBody = RealRequestBody.create("application/json", post == null ? "" : post.toString());
        return new RealRequest.Builder().url(url).headers(headers).post(realBody).build();
    }

    public static class Factory {
        public static Requester create(IService service,
                                       Object data,
                                       Class<?> responseType) {
            return new Requester(service, data, responseType);
        }
    }

    /**
     * Optional; while null, build() falls back to RealBuilder.getDefault() on each call.
     */
    private RealBuilder builder;

    public void setBuilder(RealBuilder builder) {
        this.builder = builder;
    }

    public RealRequest build() {
        RealBuilder builder = this.builder;
        if (builder == null) {
            builder = RealBuilder.getDefault();
        }
        return builder.build(this);
    }
}
