package com.qualerel.net.convert;

import com.qualerel.net.RealRequest;

/**
 * Turns a RealRequest into the client library's request.
 */
public abstract class RequestConvert<REQ, H> {

    public abstract REQ getRequest(RealRequest request, RequestHeaderConvert<H> headerConvert);
}
