/*
 * Converts the library's RealRequest into an OkHttp Request. The body and media type are copied
 * from the RealRequest, and the headers go through the supplied header converter. The URL is
 * routed through BaseConstants.BaseServer.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.velralio.base.config.BaseConstants;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OKHttpRequestConvert extends RequestConvert<Request, Headers> {
    @Override
    public Request getRequest(RealRequest nRequest, RequestHeaderConvert<Headers> headerConvert) {
        RealRequestBody realBody = nRequest.body();
        RealHeaders realHeaders = nRequest.headers();
        // A null body stays null, so the method is set with no body. Otherwise the body's type
        // string is parsed as the media type and the request string becomes the content.
        RequestBody body = realBody != null ? RequestBody.create(MediaType.parse(realBody.type()), realBody.getReqString()) : null;
        Headers headers = headerConvert.getRequestHeaders(realHeaders);
        // FORCE_NETWORK makes OkHttp skip its own response cache for every converted request.
        return new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(BaseConstants.BaseServer.route(nRequest.url()))
                .headers(headers)
                .method(nRequest.method(), body)
                .build();
    }
}
