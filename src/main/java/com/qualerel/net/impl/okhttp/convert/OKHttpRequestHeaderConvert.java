package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.RequestHeaderConvert;

import okhttp3.Headers;

/**
 * RealHeaders to OkHttp Headers.
 */
public class OKHttpRequestHeaderConvert extends RequestHeaderConvert<Headers> {

    @Override
    public Headers getRequestHeaders(RealHeaders headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                builder.add(headers.name(i), headers.value(i));
            }
        }
        return builder.build();
    }
}
