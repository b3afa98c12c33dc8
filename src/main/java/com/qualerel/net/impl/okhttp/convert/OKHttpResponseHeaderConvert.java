package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.ResponseHeaderConvert;

import okhttp3.Headers;

/**
 * OkHttp Headers to RealHeaders.
 */
public class OKHttpResponseHeaderConvert extends ResponseHeaderConvert<Headers> {

    @Override
    public RealHeaders getResponseHeaders(Headers headers) {
        RealHeaders realHeaders = new RealHeaders();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                realHeaders.addHeader(headers.name(i), headers.value(i));
            }
        }
        return realHeaders;
    }
}
