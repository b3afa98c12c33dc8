package com.qualerel.net.impl.okhttp.convert;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp Response to RealResponse; the body is read completely and the reply closed.
 */
public class OKHttpResponseConvert extends ResponseConvert<Response, Headers> {

    @Override
    public RealResponse getResponse(RealRequest request, Response response, ResponseHeaderConvert<Headers> headerConvert)
            throws IOException {
        try {
            ResponseBody body = response.body();
            RealResponseBody realBody = body == null ? null
                    : new RealResponseBody(response.header("Content-Type"), body.bytes());
            return new RealResponse(response.code(), response.message(),
                    headerConvert.getResponseHeaders(response.headers()), realBody);
        } finally {
            response.close();
        }
    }
}
