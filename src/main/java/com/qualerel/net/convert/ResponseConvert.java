package com.qualerel.net.convert;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;

import java.io.IOException;

/**
 * Turns the client library's reply into a RealResponse.
 */
public abstract class ResponseConvert<RSP, H> {

    public abstract RealResponse getResponse(RealRequest request, RSP response, ResponseHeaderConvert<H> headerConvert)
            throws IOException;
}
