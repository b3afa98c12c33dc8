package com.qualerel.net.convert;

import com.qualerel.net.RealHeaders;

/**
 * Turns the client library's reply headers into RealHeaders.
 */
public abstract class ResponseHeaderConvert<H> {

    public abstract RealHeaders getResponseHeaders(H headers);
}
