package com.qualerel.net.convert;

import com.qualerel.net.RealHeaders;

/**
 * Turns RealHeaders into the client library's request headers.
 */
public abstract class RequestHeaderConvert<H> {

    public abstract H getRequestHeaders(RealHeaders headers);
}
